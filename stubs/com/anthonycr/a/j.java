/*
 * Completion callback.
 */
package com.anthonycr.a;

/**
 * Stand-in for the reactive helper library's completion callback: b() runs once the work is done.
 */
public abstract class j {
    public abstract void b();
}
