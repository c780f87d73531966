/*
 * On a row tap, cancels every Picasso request tagged with the adapter's context, which includes
 * full-size loads and retry loads. It then starts the exit animation for the tapped item, unless
 * no item listeners exist or an item is already animating out.
 */
package com.lanlevio.koers.wallpapers.UI;

import android.view.View;

import com.squareup.picasso.Picasso;

class ImageClickListener implements View.OnClickListener {

    final ImageAdapter adapter;
    final PhotoViewHolder holder;

    ImageClickListener(ImageAdapter imageAdapter, PhotoViewHolder photoViewHolder) {
        adapter = imageAdapter;
        holder = photoViewHolder;
    }

    @Override
    public void onClick(View v) {
        Picasso.with(adapter.context).cancelTag(adapter.context);
        if (adapter.itemClickListeners != null) {
            if (!adapter.animatingOut) {
                adapter.animateItemOut(holder, adapter.pendingAnimatePosition,
                        adapter.items.get(holder.getLayoutPosition()));
            }
        }
    }
}
