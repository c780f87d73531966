package com.squareup.picasso;

import android.graphics.Bitmap;

// 回调函数的Action 
class x extends a_2<Object> {

    /**
     * d() returns this per-instance object, so the value is never null and is distinct for every
     * x.
     */
    private final Object m = new Object();

    private m n;

    x(ak picasso, ba data, int memoryPolicy, int networkPolicy,
                   Object tag, String key, m callback) {
        // A null second argument and 0/null for the sixth and seventh; only the callback is kept
        // here.
        super(picasso, null, data, memoryPolicy, networkPolicy, 0, null, key, tag, false);
        this.n = callback;
    }

    // 图片获取完成
    @Override void a(Bitmap result, aq from) {
        if (n != null) {
            n.a();
        }
    }

    @Override void a() {
        if (n != null) {
            n.b();
        }
    }

    /**
     * Clears the callback after the superclass step, so later a(...) calls do nothing through the
     * null checks.
     */
    @Override void b() {
        super.b();
        // 置为空
        n = null;
    }

    @Override Object d() {
        return m;
    }
}
