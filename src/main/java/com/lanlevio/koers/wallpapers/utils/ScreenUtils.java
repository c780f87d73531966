package com.lanlevio.koers.wallpapers.utils;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lanlevio.koers.wallpapers.Data.UnsplashAPI.Photo;
import com.lanlevio.koers.wallpapers.R;

import java.io.IOException;
import java.net.URL;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.concurrent.ExecutionException;

public class ScreenUtils {

    /**
     * Joins the pairs in insertion order behind a leading "?", e.g. "?page=1&per_page=30". Values
     * are used as given, without encoding.
     */
    public static String toQueryString(LinkedHashMap<String, String> parameters) {
        StringBuilder query = new StringBuilder("?");
        Iterator<String> iterator = parameters.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            query.append(key).append('=').append(parameters.get(key));
            if (iterator.hasNext()) {
                query.append('&');
            }
        }
        return query.toString();
    }

    public static String buildQuery(LinkedHashMap<String, String> parameters) {
        return toQueryString(parameters);
    }

    /**
     * Main-thread handler; ShareMessageTask sends it message 2 once the share chooser is open.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper());

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Image width for a feed row while the list is idle (0), scrolling (1) or flinging (2): the
     * screen width divided by setting + 1, e.g. 1080, 540 and 360 px.
     */
    public static int getScaledWidth(Context context, int setting) {
        return getScreenWidth(context) / (setting + 1);
    }

    public static int dpToPx(int dp) {
        return Math.round(dpToPxFloat(dp));
    }

    public static float dpToPxFloat(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }

    public static float spToPx(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics());
    }

    public static float pxToSp(float px) {
        return px / Resources.getSystem().getDisplayMetrics().scaledDensity;
    }

    /**
     * Joins the entries with ", ", e.g. {"a", "b"} gives "a, b"; null gives "".
     */
    public static String arrayToString(String[] array) {
        StringBuilder builder = new StringBuilder();
        if (array != null) {
            for (int i = 0; i < array.length; i++) {
                if (i > 0)
                    builder.append(", ");
                builder.append(array[i]);
            }
        }
        return builder.toString();
    }

    /**
     * Hands the "full" image to the system download manager, which saves it as
     * Pictures/Wallpapers/<id>.jpg and shows the progress and the finished download as a
     * notification.
     */
    public static void saveImage(Activity activity, Photo photo, View view) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(photo.getURLS().get("full")));
        request.setTitle(photo.getId());
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, "Wallpapers/" + photo.getId() + ".jpg");
        request.allowScanningByMediaScanner();
        ((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }

    public static void saveWallpaper(Activity activity, Photo photo, View view) {
        saveImage(activity, photo, view);
    }

    /**
     * Shares the photo itself as an image, loaded and stored on a new thread (SharePhotoTask).
     */
    public static void shareImage(Context context, Photo photo) {
        new Thread(new SharePhotoTask(context, photo)).start();
    }

    public static void shareWallpaper(Context context, Photo photo) {
        shareImage(context, photo);
    }

    /**
     * Shares a card: the screen-wide photo with a QR code of its page, the author and the Unsplash
     * logo drawn on it (ShareImageTask, on a new thread).
     */
    public static void shareWallpaperAdvanced(Context context, Photo photo) throws InterruptedException, ExecutionException, IOException {
        URL url = new URL(photo.getURLS().get("raw") + String.format("?ixlib=rb-0.3.5&q=80&fm=jpg&crop=entropy&w=%s", getScreenWidth(context)));
        new Thread(new ShareImageTask(new ShareRequest(context, photo), url)).start();
    }

    /**
     * Shares the link to the photo's page on Unsplash (links.html) as text.
     */
    public static void shareLink(Activity activity, Photo photo) throws InterruptedException, ExecutionException, IOException {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, photo.getHTMLUrl());
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.choose_app)));
    }

    /**
     * A black-on-white 800x800 QR code of the text.
     */
    public static Bitmap createQrCode(Context context, String text) throws WriterException {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 800, 800);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
