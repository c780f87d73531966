package com.lanlevio.koers.wallpapers.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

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
        // there whatever was set before. The one before it (here as the platform's) gets the crash
        // after the log, once.
        final List<Throwable> platform = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> platform.add(e));
        new CrashApplication().onCreate();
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
        assertEquals(1, platform.size());
    }
}
