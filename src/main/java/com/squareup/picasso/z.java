/*
 * An Action with no target whose complete and error methods do nothing, so a request made through
 * it loads without reporting any result.
 */
package com.squareup.picasso;

import android.graphics.Bitmap;

class z extends Action<Void> {

    z(Picasso picasso, Request data, int memoryPolicy, int networkPolicy, Object tag,
                String key) {
        super(picasso, null, data, memoryPolicy, networkPolicy, 0, null, key, tag, false);
    }

    // 图片获取完成
    @Override void complete(Bitmap result, Picasso.LoadedFrom from) {
        // 什么都不做
    }

    @Override public void error() {
        // 什么都不做
    }
}
