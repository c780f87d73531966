/*
 * Runs on the main thread after the share chooser has started and sends ScreenUtils.handler a
 * message with what = 2, marked synchronous on Android 5.1 and later, where setAsynchronous
 * exists.
 */
package com.lanlevio.koers.wallpapers.utils;

import android.os.Build;
import android.os.Message;

class ShareMessageTask implements Runnable {
    final ShareImageTask task;

    ShareMessageTask(ShareImageTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Message myMessage = new Message();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            myMessage.setAsynchronous(false);
        }
        myMessage.setTarget(ScreenUtils.handler);
        myMessage.what = 2;
        myMessage.sendToTarget();
    }
}
