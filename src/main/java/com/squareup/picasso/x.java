package com.squareup.picasso;

import android.graphics.Bitmap;

// 回调函数的Action 
class x extends Action<Object> {

    /**
     * getTarget() returns this per-instance object, so the value is never null and is distinct for every
     * x.
     */
    private final Object m = new Object();

    private Callback n;

    x(Picasso picasso, Request data, int memoryPolicy, int networkPolicy,
                   Object tag, String key, Callback callback) {
        // A null second argument and 0/null for the sixth and seventh; only the callback is kept
        // here.
        super(picasso, null, data, memoryPolicy, networkPolicy, 0, null, key, tag, false);
        this.n = callback;
    }

    // 图片获取完成
    @Override void complete(Bitmap result, Picasso.LoadedFrom from) {
        if (n != null) {
            n.onSuccess();
        }
    }

    @Override void error() {
        if (n != null) {
            n.onError();
        }
    }

    /**
     * Clears the callback after the superclass step, so later complete/error calls do nothing through the
     * null checks.
     */
    @Override void cancel() {
        super.cancel();
        // 置为空
        n = null;
    }

    @Override Object getTarget() {
        return m;
    }
}
