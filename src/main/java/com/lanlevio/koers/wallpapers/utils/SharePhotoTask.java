package com.lanlevio.koers.wallpapers.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Photo;
import com.lanlevio.koers.wallpapers.R;
import com.squareup.picasso.Picasso;

import java.io.IOException;

/**
 * Loads the screen-wide photo (Picasso's get() blocks, so this runs off the main thread), stores
 * it in the shared image store and opens a share chooser for it.
 */
class SharePhotoTask implements Runnable {
    final Context context;
    final Photo photo;

    SharePhotoTask(Context context, Photo photo) {
        this.context = context;
        this.photo = photo;
    }

    @Override
    public void run() {
        try {
            Bitmap image = Picasso.with(context).load(photo.getURLS().get("raw") + String.format("?ixlib=rb-0.3.5&q=80&fm=jpg&crop=entropy&w=%s", ScreenUtils.getScreenWidth(context))).get();
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(), image, photo.getId(), null)));
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.choose_app)));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
