package com.lanlevio.koers.wallpapers.utils;

/**
 * Forwards every uncaught exception to CrashApplication.handleCrash.
 */
class CrashHandler implements Thread.UncaughtExceptionHandler {
    final CrashApplication ctx;

    CrashHandler(CrashApplication ctx) {
        this.ctx = ctx;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        CrashApplication.handleCrash(thread, throwable);
    }
}
