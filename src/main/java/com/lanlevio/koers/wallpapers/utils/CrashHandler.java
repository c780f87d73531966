/*
 * Chains crash handling so that handleCrash, which waits for the crash log to be written, runs
 * first; only after it returns is the exception passed to the handler that was the default before,
 * if there was one.
 */
package com.lanlevio.koers.wallpapers.utils;

/**
 * Forwards every uncaught exception to CrashApplication.handleCrash, then to the next handler.
 */
class CrashHandler implements Thread.UncaughtExceptionHandler {
    final CrashApplication ctx;
    final Thread.UncaughtExceptionHandler next;

    CrashHandler(CrashApplication ctx, Thread.UncaughtExceptionHandler next) {
        this.ctx = ctx;
        this.next = next;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        CrashApplication.handleCrash(thread, throwable);
        if (next != null)
            next.uncaughtException(thread, throwable);
    }
}
