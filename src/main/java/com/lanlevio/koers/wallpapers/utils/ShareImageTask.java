package com.lanlevio.koers.wallpapers.utils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Toast;

import com.google.zxing.WriterException;
import com.squareup.picasso.Picasso;
import com.lanlevio.koers.wallpapers.R;

import java.io.IOException;
import java.net.URL;

/**
 * Draws a share card onto a mutable copy of the wallpaper, then opens a share chooser for it. The
 * context is read again from request.contextRef at each use.
 */
class ShareImageTask implements Runnable {
    final ShareRequest request;
    final URL url;

    ShareImageTask(ShareRequest request, URL url) {
        this.request = request;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            Bitmap wallpaper = Picasso.with(request.contextRef.get()).load(url.toString()).get();
            // Canvas needs a mutable bitmap, so a mutable copy is made and the loaded one is
            // recycled at once.
            Bitmap copy = wallpaper.copy(wallpaper.getConfig(), true);
            wallpaper.recycle();
            Bitmap ninePatchBmp = BitmapFactory.decodeResource(request.contextRef.get().getResources(), R.drawable.dialog_holo_light_frame);
            Bitmap blackFrameBmp = BitmapFactory.decodeResource(request.contextRef.get().getResources(), R.drawable.dialog_holo_light_frame);
            byte[] ninePatchChunk = ninePatchBmp.getNinePatchChunk();
            // The two-argument NinePatch constructor exists from API 19 (KitKat) on; older
            // versions use the one that also takes a name, here null.
            NinePatch ninePatch = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? new NinePatch(ninePatchBmp, ninePatchChunk)
                    : new NinePatch(ninePatchBmp, ninePatchChunk, null);
            NinePatchDrawable whiteFrame = new NinePatchDrawable(request.contextRef.get().getResources(), ninePatch);
            NinePatchDrawable blackFrame = new NinePatchDrawable(blackFrameBmp, ninePatchBmp.getNinePatchChunk(), new Rect(), null);
            Canvas c = new Canvas(copy);
            Bitmap qrBmp = null;
            try {
                Bitmap srcQrBmp = ScreenUtils.createQrCode(request.contextRef.get(), request.photo.getHTMLUrl());
                // Scaled to an eighth per side, so an 800x800 code becomes 100x100.
                qrBmp = Bitmap.createScaledBitmap(srcQrBmp, srcQrBmp.getWidth() / 8, srcQrBmp.getHeight() / 8, true);
                srcQrBmp.recycle();
            } catch (WriterException ex) {
                ex.printStackTrace();
            }
            // For a copy 2000 px high with a 100 px QR code: qrRight = 2000/8 + 20 + 500 = 770,
            // qrTop = 2000 - 100 - 50 = 1850, qrBottom = 2000 - 15 = 1985.
            int qrRight = copy.getHeight() / 8 + 20 + 500;
            int qrTop = copy.getHeight() - qrBmp.getHeight() - 50;
            int qrBottom = copy.getHeight() - 15;
            int copyrightRight = copy.getWidth();
            int copyrightLeft = copy.getWidth() - 380;
            Bitmap srcLogoBmp = BitmapFactory.decodeResource(request.contextRef.get().getResources(), R.drawable.logo_unsplash);
            Bitmap logoBmp = Bitmap.createScaledBitmap(srcLogoBmp, srcLogoBmp.getWidth() / 4, srcLogoBmp.getHeight() / 4, true);
            int copyrightTop = copy.getHeight() - logoBmp.getHeight() - 25;
            int copyrightBottom = (logoBmp.getHeight() + copyrightTop) + 35;
            Typeface typeFace = Typeface.createFromAsset(request.contextRef.get().getAssets(), "fonts/Roboto-Regular.ttf");
            Paint textPaint = new Paint();
            textPaint.setTypeface(typeFace);
            textPaint.setColor(Color.BLACK);
            textPaint.setTextAlign(Paint.Align.LEFT);
            textPaint.setAntiAlias(true);
            textPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
            Rect qrFrameRect = new Rect(0, qrTop, qrRight, qrBottom);
            Rect copyrightFrameRect = new Rect(copyrightLeft, copyrightTop, copyrightRight, copyrightBottom);
            whiteFrame.setBounds(qrFrameRect);
            whiteFrame.draw(c);
            blackFrame.setBounds(copyrightFrameRect);
            blackFrame.draw(c);
            // The logo sits 25 px in from the right edge, with its top 25 px above the frame's
            // vertical middle.
            c.drawBitmap(logoBmp, copyrightRight - logoBmp.getWidth() - 25, (((copyrightBottom - copyrightTop) / 2) + copyrightTop) - 25, null);
            // The text starts 25 px inside the frame's left edge, with its baseline half the
            // current text size below the frame's middle.
            c.drawText(request.resources.getString(R.string.photo) + "\n" + request.resources.getString(R.string.copyright), copyrightLeft + 25, (((copyrightBottom - copyrightTop) / 2) + copyrightTop) + (textPaint.getTextSize() / 2.0f), textPaint);
            c.drawBitmap(qrBmp, 25.0f, (copy.getHeight() - qrBmp.getHeight()) - 30, null);
            Bitmap srcImgPFP = BitmapFactory.decodeResource(request.contextRef.get().getResources(), R.mipmap.logo_512);
            // Scaled to 90% per side; the int cast truncates, so a 512 px side becomes 460.
            Bitmap imgPFP = Bitmap.createScaledBitmap(srcImgPFP, (int) (srcImgPFP.getWidth() * 0.9f), (int) (srcImgPFP.getHeight() * 0.9f), true);
            Rect rectName = new Rect();
            Rect rectUsername = new Rect();
            textPaint.setColor(Color.BLACK);
            String name = this.request.photo.getUser().getUsername() + String.format("\t(%s)", this.request.photo.getUser().getName());
            // fitTextSize picks the size from the paint, the values 300 and 500, and the name; the
            // name's bounds are then measured into rectUsername.
            textPaint.setTextSize(TextSizeCalculator.fitTextSize(textPaint, 300.0f, 500.0f, name));
            textPaint.getTextBounds(name, 0, name.length(), rectUsername);
            // Placed right-aligned in the QR frame with a 15 px margin, and top-aligned with it. It
            // reaches past the frame, so the name goes on top of it, in black to read on both.
            c.drawBitmap(imgPFP, (qrRight - imgPFP.getWidth()) - 15, qrTop, null);
            // rectName is still an empty Rect, so its height adds 0; with the 100 px QR code on
            // the 2000 px copy, the baseline is at 2000 - 100 + 0 + 20 = 1920 and x is 145.
            c.drawText(name, qrBmp.getHeight() + 45, (copy.getHeight() - qrBmp.getHeight()) + rectName.height() + 20, textPaint);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            // insertImage stores the bitmap in the media store with the photo id as its title and
            // returns its content URI as a string.
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(MediaStore.Images.Media.insertImage(request.contextRef.get().getContentResolver(), copy, this.request.photo.getId(), null)));
            request.contextRef.get().startActivity(Intent.createChooser(intent, this.request.resources.getString(R.string.choose_app)));
            new Handler(Looper.getMainLooper()).post(new ShareMessageTask(this));
        } catch (IOException ex2) {
            // Only IOException, such as one from Picasso's get, is handled; any other exception
            // goes to the thread's uncaught handler.
            ex2.printStackTrace();
            // This thread has no looper; the toast is shown from the main one.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(request.contextRef.get(), R.string.unknown_error, Toast.LENGTH_LONG).show();
                }
            });
        }
    }
}
