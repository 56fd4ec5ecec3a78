/*
 * Runs the work synchronously on subscribe, then posts the callback.
 */
package com.anthonycr.a;

/**
 * Stand-in for the reactive helper library's completable: subscribing runs its work, then calls
 * the callback's b() on the scheduler chosen with a(m).
 */
public final class Completable {
    private final Runnable work;
    private m scheduler;

    public Completable(Runnable work) {
        this.work = work;
    }

    public Completable a(m observeOn) {
        scheduler = observeOn;
        return this;
    }

    public void a(final j onComplete) {
        work.run();
        scheduler.execute(onComplete::b);
    }
}
