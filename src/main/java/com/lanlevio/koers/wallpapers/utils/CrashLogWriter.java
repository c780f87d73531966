/*
 * Runs on its own thread while the crashing thread waits for it in join. It logs details of the
 * crashed thread and the stack trace, then copies the current logcat buffer into a new file in a
 * Wallpapers folder on external storage.
 */
package com.lanlevio.koers.wallpapers.utils;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

final class CrashLogWriter implements Runnable {

    final Thread thread;
    final Throwable throwable;

    CrashLogWriter(Thread thread, Throwable throwable) {
        this.thread = thread;
        this.throwable = throwable;
    }

    @Override
    public void run() {
        Log.d(this.getClass().getSimpleName(), "!CRASH HANDLER DOING ITS DUTY!");
        Log.d(this.getClass().getSimpleName(), "----------Crash details-------");
        Log.d(this.getClass().getSimpleName(), "-----------Thread info--------");
        StringBuilder infoBuilder = new StringBuilder();
        // The group fields are left out when getThreadGroup gives null, which it does for a thread
        // that has already ended.
        Log.d(this.getClass().getSimpleName(), infoBuilder.append("name: ").append(thread.getName()).append("\n").append("id: ").append(thread.getId()).append("\n").append("priority: ").append(thread.getPriority()).append("\n").append(thread.getThreadGroup() != null ? "threadgroup name: " + thread.getThreadGroup().getName() + "\n" + "threadgroup activecount: " + thread.getThreadGroup().activeCount() : "No threadgroup info available because threadgroup == null").toString());
        Log.d(this.getClass().getSimpleName(), "--------End thread info-------");
        Log.d(this.getClass().getSimpleName(), "-----------Crash log----------");
        throwable.printStackTrace();
        Log.d(this.getClass().getSimpleName(), "---------End crash log--------");

        try {
            // With -d, logcat dumps the buffer and exits, so the read loop below stops at the end
            // of the stream and does not wait for new lines.
            Process process = Runtime.getRuntime().exec("logcat -d");
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            File logDir = new File(Environment.getExternalStorageDirectory() + "/Wallpapers/");
            // The file name starts with the current time in milliseconds, so each crash gets its
            // own file.
            File log = new File(logDir, String.format("%s_com.example.wallpapers_crashlog.log", System.currentTimeMillis()));
            // The Wallpapers folder is not created here; if it is missing, this throws IOException
            // and the catch logs the failure.
            log.createNewFile();
            OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(log));

            String line;
            while ((line = bufferedReader.readLine()) != null) {
                writer.write(line + "\n");
            }

            writer.flush();
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
            Log.d(this.getClass().getSimpleName(), "CRASH HANDLER FAILED");
        } finally {

            // Logged whether or not the copy succeeded.
            Log.d(this.getClass().getSimpleName(), "!CRASH HANDLER HAS DONE ITS DUTY!");
        }

        throwable.printStackTrace();

        if (thread.isInterrupted()) {
            thread.notifyAll();
        }

    }

}
