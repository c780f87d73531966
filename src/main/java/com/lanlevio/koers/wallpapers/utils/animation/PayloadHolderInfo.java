/*
 * Carries a String change payload along with the item bounds that RecyclerView records before a
 * layout change.
 */
package com.lanlevio.koers.wallpapers.utils.animation;

import android.support.v7.widget.RecyclerView;

public class PayloadHolderInfo extends RecyclerView.ItemAnimator.ItemHolderInfo {

    public String payload;

    public PayloadHolderInfo(String payload) {
        this.payload = payload;
    }

}
