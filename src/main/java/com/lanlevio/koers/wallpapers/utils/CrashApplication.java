package com.lanlevio.koers.wallpapers.utils;

import android.app.Application;
import android.util.Log;

public class CrashApplication extends Application {


    public CrashApplication() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(this.getClass().getSimpleName(), "!CRASH HANDLER REPORTING FOR DUTY!");
        // As default handler, this receives every uncaught exception on threads without their own
        // handler, and then hands it to the one set before (the platform's, which ends the
        // process); a CrashHandler of an earlier call is replaced, not chained.
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this, previous instanceof CrashHandler ? ((CrashHandler) previous).next : previous));
    }

    public static void handleCrash(Thread thread, Throwable throwable) {
        Log.d("CRASH HANDLER", "thread.getContextLoader()" + thread.getContextClassLoader().toString());
        // The log is written on a separate thread while the crashing thread blocks until it
        // finishes.
        Thread crashLogThread = new Thread(new CrashLogWriter(thread, throwable));

        try {
            crashLogThread.start();
            // wait until the crash log has been written
            crashLogThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

}
