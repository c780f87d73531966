// Stand-in for SimpleCropView's CropImageView (com.isseiaoki:simplecropview, not served by any
// registry): an ImageView with a fixed, centred crop frame of the set ratio, scaled by the initial
// frame scale. getCroppedBitmap() returns the part of the bitmap inside that frame.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    public enum CropMode { RATIO_9_16, CUSTOM }

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int overlayColor = 0xAA1C1C1C;
    private int ratioX = 1, ratioY = 1;
    private float frameScale = 1.0f;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        framePaint.setColor(0xFFFFFFFF);
    }

    public void setCropMode(CropMode mode) {
        if (mode == CropMode.RATIO_9_16) {
            setCustomRatio(9, 16);
        }
    }

    /** Sets the frame to ratioX wide by ratioY high. */
    public void setCustomRatio(int ratioX, int ratioY) {
        this.ratioX = ratioX;
        this.ratioY = ratioY;
        invalidate();
    }

    public void setInitialFrameScale(float scale) {
        frameScale = scale;
        invalidate();
    }

    public void setFrameColor(int color) {
        framePaint.setColor(color);
    }

    public void setOverlayColor(int color) {
        overlayColor = color;
    }

    /** The frame has no handles or guides, so their settings change nothing. */
    public void setHandleColor(int color) {
    }

    public void setGuideColor(int color) {
    }

    public void setHandleSizeInDp(int size) {
    }

    public Bitmap getImageBitmap() {
        Drawable drawable = getDrawable();
        return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }

    public Bitmap getCroppedBitmap() {
        Bitmap bitmap = getImageBitmap();
        if (bitmap == null) {
            return null;
        }
        Rect frame = frame(bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createBitmap(bitmap, frame.left, frame.top, frame.width(), frame.height());
    }

    /** The largest centred ratioX:ratioY rectangle in a width x height image, times the frame scale. */
    private Rect frame(int width, int height) {
        float fit = Math.min((float) width / ratioX, (float) height / ratioY) * frameScale;
        int w = Math.max(1, Math.min(width, Math.round(fit * ratioX)));
        int h = Math.max(1, Math.min(height, Math.round(fit * ratioY)));
        int left = (width - w) / 2, top = (height - h) / 2;
        return new Rect(left, top, left + w, top + h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        RectF frame = new RectF(frame(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()));
        getImageMatrix().mapRect(frame);
        frame.offset(getPaddingLeft(), getPaddingTop());
        canvas.save();
        canvas.clipRect(frame, Region.Op.DIFFERENCE);
        canvas.drawColor(overlayColor);
        canvas.restore();
        canvas.drawRect(frame, framePaint);
    }
}
