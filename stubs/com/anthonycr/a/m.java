/*
 * Scheduler posting runnables to a main-looper Handler.
 */
package com.anthonycr.a;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the reactive helper library's scheduler: runs work through a Handler's looper.
 */
public final class m {
    private final Handler handler;

    private m(Handler handler) {
        this.handler = handler;
    }

    /**
     * The main-thread scheduler.
     */
    public static m c() {
        return new m(new Handler(Looper.getMainLooper()));
    }

    void execute(Runnable runnable) {
        handler.post(runnable);
    }
}
