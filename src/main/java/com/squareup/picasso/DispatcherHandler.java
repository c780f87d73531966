package com.squareup.picasso;

import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Shorthand for handling events
 * 自定义的handler 用来分发事件
 * */
class DispatcherHandler extends Handler {

    private final Dispatcher a;

    public DispatcherHandler(Looper looper, Dispatcher dispatcher) {
        super(looper);
        this.a = dispatcher;
    }

/** 这个handler可分发以下这些事件*/
    @Override public void handleMessage(final Message msg) {
        // Each case casts msg.obj to the type its sender must have posted. A mismatched obj fails
        // with ClassCastException on this handler's looper thread.
        switch (msg.what) {
            case 1: {
                Action action = (Action) msg.obj;
                a.performSubmit(action);
                break;
            }
            case 2: {
                Action action = (Action) msg.obj;
                a.performCancel(action);
                break;
            }
            case 11: {
                Object tag = msg.obj;
                a.performPauseTag(tag);
                break;
            }
            case 12: {
                Object tag = msg.obj;
                a.performResumeTag(tag);
                break;
            }
            case 4: {
                BitmapHunter hunter = (BitmapHunter) msg.obj;
                a.performComplete(hunter);
                break;
            }
            case 5: {
                BitmapHunter hunter = (BitmapHunter) msg.obj;
                a.performRetry(hunter);
                break;
            }
            case 6: {
                BitmapHunter hunter = (BitmapHunter) msg.obj;
                a.performError(hunter, false);
                break;
            }
            case 7: {
                a.performBatchComplete();
                break;
            }
            case 9: {
                NetworkInfo info = (NetworkInfo) msg.obj;
                a.performNetworkStateChange(info);
                break;
            }
            case 10: {
                // Only arg1 == 1 means true; any other value means false.
                boolean enabled = msg.arg1 == 1;
                a.performAirplaneModeChange(enabled);
                break;
            }
            default:
                // The AssertionError is posted to Picasso.HANDLER rather than thrown here, so it is raised
                // when Picasso.HANDLER runs it, not inside this handler.
                Picasso.HANDLER.post(new Runnable() {
                    @Override public void run() {
                        throw new AssertionError("Unknown handler message received: " + msg.what);
                    }
                });
        }
    }
}
