package com.squareup.picasso;

import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Shorthand for handling events
 * 自定义的handler 用来分发事件
 * */
class s extends Handler {

    private final r a;

    public s(Looper looper, r dispatcher) {
        super(looper);
        this.a = dispatcher;
    }

/** 这个handler可分发以下这些事件*/
    @Override public void handleMessage(final Message msg) {
        // Each case casts msg.obj to the type its sender must have posted. A mismatched obj fails
        // with ClassCastException on this handler's looper thread.
        switch (msg.what) {
            case 1: {
                a_2 action = (a_2) msg.obj;
                a.c(action);
                break;
            }
            case 2: {
                a_2 action = (a_2) msg.obj;
                a.d(action);
                break;
            }
            // Cases 11 and 12 pass a plain Object, so the Object overloads of c and d are chosen
            // rather than the a_2 ones used by cases 1 and 2.
            case 11: {
                Object tag = msg.obj;
                a.c(tag);
                break;
            }
            case 12: {
                Object tag = msg.obj;
                a.d(tag);
                break;
            }
            case 4: {
                d hunter = (d) msg.obj;
                a.e(hunter);
                break;
            }
            case 5: {
                d hunter = (d) msg.obj;
                a.d(hunter);
                break;
            }
            case 6: {
                d hunter = (d) msg.obj;
                a.a(hunter, false);
                break;
            }
            case 7: {
                a.a();
                break;
            }
            case 9: {
                NetworkInfo info = (NetworkInfo) msg.obj;
                a.b(info);
                break;
            }
            case 10: {
                // Only arg1 == 1 means true; any other value means false.
                boolean enabled = msg.arg1 == 1;
                a.b(enabled);
                break;
            }
            default:
                // The AssertionError is posted to ak.a rather than thrown here, so it is raised
                // when ak.a runs it, not inside this handler.
                ak.a.post(new Runnable() {
                    @Override public void run() {
                        throw new AssertionError("Unknown handler message received: " + msg.what);
                    }
                });
        }
    }
}
