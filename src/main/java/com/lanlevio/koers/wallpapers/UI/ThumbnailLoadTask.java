/*
 * Timer task that swaps a row's thumbnail for a screen-wide image. RecyclerScrollListener
 * schedules it 500 ms after the list goes idle. It runs on the timer thread, so it fetches the
 * image synchronously with Picasso get, builds a 500 ms cross-fade and posts a TransitionRunnable
 * to the main thread to install it. All checks and the load happen under the lock on
 * fullWidthPositions, and the task ends by asking the adapter to preload images.
 */
package com.lanlevio.koers.wallpapers.UI;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.os.Looper;

import com.crashlytics.android.Crashlytics;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.MemoryPolicy;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Collection;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Photo;
import com.lanlevio.koers.wallpapers.config.ImageConfig;
import com.lanlevio.koers.wallpapers.utils.ScreenUtils;

import java.io.IOException;
import java.util.TimerTask;

class ThumbnailLoadTask extends TimerTask {

    final RecyclerScrollListener listener;
    final PhotoViewHolder holder;

    ThumbnailLoadTask(RecyclerScrollListener recyclerScrollListener, PhotoViewHolder photoViewHolder) {
        listener = recyclerScrollListener;
        holder = photoViewHolder;
    }

    @Override
    public void run() {
        //replaces the thumbnail with a screen-wide version of the photo
        final int adapterPosition = holder.getAdapterPosition();
        // Positions are stored as strings, so fullWidthPositions holds "5" rather than 5.
        final String index = String.valueOf(adapterPosition);

        synchronized (listener.adapter.fullWidthPositions) {
            // Skips positions already upgraded, any state other than idle (scrollSpeed 0), and
            // missing items.
            if (!listener.adapter.fullWidthPositions.contains(index)
                    && listener.adapter.scrollSpeed < 1
                    && listener.adapter.items.get(adapterPosition) != null) {

                if (holder.photoImage != null && holder.photoImage.getDrawable() != null) {
                    // The row stays unclickable until TransitionRunnable restores it on the main
                    // thread, or until the end of a load that brought no image.
                    holder.itemView.setClickable(false);

                    Bitmap image = null;

                    // The position is recorded before the load, so a failed load is not tried
                    // again while the entry stays in the set.
                    listener.adapter.fullWidthPositions.add(index);
                    // Collection feeds load the collection's cover photo, while photo, recent and
                    // curated feeds load the photo itself; any other feed type leaves image null.
                    boolean isCollection = listener.adapter.feedType == ImageAdapter.TYPE_COLLECTION_ITEM;
                    boolean isCurated = listener.adapter.feedType == ImageAdapter.TYPE_CURATED_ITEM;

                    try {
                        // The raw URL gets the query shown, with w set to the screen width, so a
                        // 1080 pixel wide screen adds w=1080. NO_CACHE means the large bitmap is
                        // neither read from nor stored in Picasso's memory cache, and the context
                        // tag lets cancelTag stop the load.
                        image = isCollection ? Picasso.with(listener.adapter.context)
                                .load(((Collection) listener.adapter.items.get(adapterPosition))
                                        .getCoverPhoto().getURLS().get("raw")
                                        + String.format("?ixlib=rb-0.3.5&q=80&fm=jpg&crop=entropy&w=%s", ScreenUtils.getScreenWidth(listener.adapter.context)))
                                .config(ImageConfig.defaultConfig)
                                .memoryPolicy(MemoryPolicy.NO_CACHE)
                                .tag(listener.adapter.context)
                                .get()
                                : listener.adapter.feedType == ImageAdapter.TYPE_PHOTO_ITEM | listener.adapter.feedType == ImageAdapter.TYPE_RECENT_ITEM | isCurated ? Picasso.with(listener.adapter.context)
                                .load(((Photo) listener.adapter.items.get(adapterPosition)).getURLS().get("raw")
                                        + String.format("?ixlib=rb-0.3.5&q=80&fm=jpg&crop=entropy&w=%s", ScreenUtils.getScreenWidth(listener.adapter.context)))
                                .config(ImageConfig.defaultConfig)
                                .memoryPolicy(MemoryPolicy.NO_CACHE)
                                .tag(listener.adapter.context)
                                .get()
                                : null;
                    } catch (IOException e) {
                        // A failed download leaves image null, and in that case clickability is
                        // restored further down.
                        e.printStackTrace();
                        Crashlytics.logException(e);
                    }


                    TransitionDrawable transitionDrawable = null;

                    try {

                        BitmapDrawable[] layers = new BitmapDrawable[]{null, null};
                        Resources resources = listener.adapter.context.getResources();

                        // Built before the null check, but used only when image is non-null.
                        final BitmapDrawable finalImage = new BitmapDrawable(resources, image);
                        // Without a loaded image the thumbnail stays as it is.
                        if (image != null && holder.photoImage.getDrawable() != null) {
                            // The current thumbnail is the start of the fade; this cast expects it
                            // to be a BitmapDrawable.
                            layers[0] = (BitmapDrawable) holder.photoImage.getDrawable();
                            layers[1] = finalImage;
                            transitionDrawable = new TransitionDrawable(layers);
                            transitionDrawable.startTransition(500);

                            // The TransitionDrawable keeps its own references to the layers, so
                            // clearing the array drops only the local ones.
                            layers[0] = null;
                            layers[1] = null;

                            // Views must be changed on the main thread, so installing the drawable
                            // is posted there.
                            new Handler(Looper.getMainLooper()).post(new TransitionRunnable(this, transitionDrawable));
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                        Crashlytics.logException(e);
                    }
                    // When no transition was posted, nothing else will restore the row, so
                    // clickability comes back here.
                    if (transitionDrawable == null)
                        holder.itemView.setClickable(true);
                }
            }
        }
        // Runs even when the position was skipped.
        listener.adapter.preloadImages();
    }
}
