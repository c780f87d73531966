/*
 * Runs Dispatcher work on the thread of the given looper by mapping each message type to the
 * matching perform method. msg.obj carries an Action, a tag, a BitmapHunter or a NetworkInfo
 * depending on the type, and airplane mode travels in arg1. Because one looper handles every
 * message, these perform calls run one after another.
 */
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

    private final Dispatcher dispatcher;

    public DispatcherHandler(Looper looper, Dispatcher dispatcher) {
        // Binding to the given looper makes handleMessage run on that looper's thread, not on the
        // posting thread.
        super(looper);
        this.dispatcher = dispatcher;
    }

/** 这个handler可分发以下这些事件*/
    @Override public void handleMessage(final Message msg) {
        switch (msg.what) {
            case Dispatcher.REQUEST_SUBMIT: {
                Action action = (Action) msg.obj;
                dispatcher.performSubmit(action);
                break;
            }
            case Dispatcher.REQUEST_CANCEL: {
                Action action = (Action) msg.obj;
                dispatcher.performCancel(action);
                break;
            }
            case Dispatcher.TAG_PAUSE: {
                Object tag = msg.obj;
                dispatcher.performPauseTag(tag);
                break;
            }
            case Dispatcher.TAG_RESUME: {
                Object tag = msg.obj;
                dispatcher.performResumeTag(tag);
                break;
            }
            case Dispatcher.HUNTER_COMPLETE: {
                BitmapHunter hunter = (BitmapHunter) msg.obj;
                dispatcher.performComplete(hunter);
                break;
            }
            case Dispatcher.HUNTER_RETRY: {
                BitmapHunter hunter = (BitmapHunter) msg.obj;
                dispatcher.performRetry(hunter);
                break;
            }
            case Dispatcher.HUNTER_DECODE_FAILED: {
                BitmapHunter hunter = (BitmapHunter) msg.obj;
                // A decode failure reaches performError with false as its second argument.
                dispatcher.performError(hunter, false);
                break;
            }
            case Dispatcher.HUNTER_DELAY_NEXT_BATCH: {
                // This message carries no payload; it only triggers the batch step.
                dispatcher.performBatchComplete();
                break;
            }
            case Dispatcher.NETWORK_STATE_CHANGE: {
                NetworkInfo info = (NetworkInfo) msg.obj;
                dispatcher.performNetworkStateChange(info);
                break;
            }
            case Dispatcher.AIRPLANE_MODE_CHANGE: {
                // Only arg1 equal to 1 means enabled; any other value is treated as disabled.
                boolean enabled = msg.arg1 == 1;
                dispatcher.performAirplaneModeChange(enabled);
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
