package com.lanlevio.koers.wallpapers.utils;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The crash log of the application class the manifest names. The test JVM has no logcat program,
 * so the log file itself is not written here; the handler's own steps are.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashApplicationTest {

    @Test
    public void anUncaughtExceptionIsLoggedWithItsThreadByTheCrashHandler() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof CrashApplication);
        // The screens start it by hand too (new CrashApplication().onCreate()); the handler is set
        // there whatever was set before.
        Thread.setDefaultUncaughtExceptionHandler(null);
        new CrashApplication().onCreate();
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("boom");
        }, "crashing-thread");
        crashing.start();
        crashing.join(10000);

        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CrashLogWriter"))
            log.append(item.msg).append('\n');
        assertTrue(log.toString().contains("name: crashing-thread"));
        assertTrue(log.toString().contains("!CRASH HANDLER HAS DONE ITS DUTY!"));
    }
}
