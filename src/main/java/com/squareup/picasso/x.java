package com.squareup.picasso;

import android.graphics.Bitmap;

// 回调函数的Action 
class x extends Action<Object> {

    /**
     * getTarget() returns this per-instance object, so the value is never null and is distinct for every
     * x.
     */
    private final Object target = new Object();

    private Callback callback;

    x(Picasso picasso, Request data, int memoryPolicy, int networkPolicy,
                   Object tag, String key, Callback callback) {
        // A null second argument and 0/null for the sixth and seventh; only the callback is kept
        // here.
        super(picasso, null, data, memoryPolicy, networkPolicy, 0, null, key, tag, false);
        this.callback = callback;
    }

    // 图片获取完成
    @Override void complete(Bitmap result, Picasso.LoadedFrom from) {
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override void error() {
        if (callback != null) {
            callback.onError();
        }
    }

    /**
     * Clears the callback after the superclass step, so later complete/error calls do nothing through the
     * null checks.
     */
    @Override void cancel() {
        super.cancel();
        // 置为空
        callback = null;
    }

    @Override Object getTarget() {
        return target;
    }
}
