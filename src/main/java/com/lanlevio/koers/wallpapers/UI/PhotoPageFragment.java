/*
 * Shows one pager page: a photo, a linkified description and a click action that opens the photo's
 * source. The photo url, description and source url all come from three parallel string arrays at
 * the page's index. The image is first loaded at a scaled width, and reloadImage can later load it
 * once at full screen width.
 */
package com.lanlevio.koers.wallpapers.UI;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.LruCache;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.lanlevio.koers.wallpapers.R;
import com.lanlevio.koers.wallpapers.config.ImageConfig;
import com.lanlevio.koers.wallpapers.utils.ScreenUtils;

public class PhotoPageFragment extends Fragment {

    /**
     * Position in the example arrays. Each of example_images, example_descriptions and
     * example_source_urls must have at least index + 1 entries.
     */
    int index;
    private ImageView photoView;
    /**
     * Set by the first reloadImage call, so any later call does nothing.
     */
    private boolean imageLoaded = false;
    private TextView linkText;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle bundle) {
        return createLayout(layoutInflater, container, bundle);
    }


    /**
     * The index is kept in a field and in the fragment arguments, which a page recreated by the
     * system gets back.
     */
    public static PhotoPageFragment newInstance(int position) {
        return new PhotoPageFragment().setIndex(position);
    }

    /**
     * Writes the index to both the field and the arguments. newInstance calls it right after
     * construction.
     */
    public PhotoPageFragment setIndex(int index) {
        this.index = index;
        Bundle arguments = new Bundle();
        arguments.putInt("index", index);
        setArguments(arguments);
        return this;
    }

    public FrameLayout createLayout(LayoutInflater layoutInflater, ViewGroup container, Bundle bundle) {
        // Arguments win over the field. Without arguments, index keeps the value from setIndex, or
        // 0 if it was never set.
        if (getArguments() != null)
            index = getArguments().getInt("index");
        Picasso.Builder builder = new Picasso.Builder(getContext().getApplicationContext());
        builder.defaultBitmapConfig(ImageConfig.defaultConfig);
        builder.downloader(new com.jakewharton.picasso.OkHttp3Downloader(getContext().getApplicationContext().getCacheDir(), 104857600L));
        builder.memoryCache(new LruCache(157286400));
        String[] smallImages = getResources().getStringArray(R.array.example_images);
        FrameLayout frameLayout = (FrameLayout) layoutInflater.inflate(R.layout.fragment_details_pager_item, container, false);
        this.photoView = (ImageView) frameLayout.findViewById(R.id.ImageDetailsPagerItem);
        this.linkText = (TextView) frameLayout.findViewById(R.id.TextTitle);
        // The views must be found before bindContent runs, because it writes straight into
        // photoView and linkText.
        bindContent(smallImages);
        setRetainInstance(true);
        return frameLayout;
    }

    private void bindContent(String[] urls) {
        String uri = buildImageUrl(urls, index, 0);
        // NO_CACHE skips the memory-cache lookup. RGB_565 uses 2 bytes per pixel instead of 4, so
        // a 1080x1920 bitmap needs 4,147,200 bytes rather than 8,294,400.
        Picasso.with(getContext().getApplicationContext())
                .load(uri)
                .memoryPolicy(MemoryPolicy.NO_CACHE)
                .config(Bitmap.Config.RGB_565)
                .into(photoView);
        // The click listener reads index from this fragment when the click happens.
        photoView.setOnClickListener(new OpenImageClickListener(this));

        //Process description with links
        Spanned description = new SpannedString(getDescription(index));
        // The spans are read before linking because Linkify.addLinks removes URLSpans already on
        // the text. The loop below sets them again at their original positions.
        URLSpan[] existingSpans = description.getSpans(0, description.length(), URLSpan.class);
        SpannableString linkified = new SpannableString(description);
        // Linkify.ALL detects web urls, email addresses, phone numbers and map addresses.
        Linkify.addLinks(linkified, Linkify.ALL);
        for (URLSpan span :
                existingSpans) {
            int spanEnd = description.getSpanEnd(span);
            int spanStart = description.getSpanStart(span);
            linkified.setSpan(span, spanStart, spanEnd, 0);
        }
        linkText.setText(linkified);
        linkText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Adds the width parameter to the stored url. If getScaledWidth returns 540 for setting 0, the
     * url gains "&w=540".
     */
    private String buildImageUrl(String[] urls, int index, int setting) {
        return urls[index] + String.format("&w=%s", ScreenUtils.getScaledWidth(getContext().getApplicationContext(), setting));
    }

    private String getDescription(int index) {
        return getResources().getStringArray(R.array.example_descriptions)[index];

    }

    /**
     * Package-private so OpenImageClickListener can read it. The index must be inside
     * example_source_urls.
     */
    final String getSourceUrl(int index) {
        return getResources().getStringArray(R.array.example_source_urls)[index];
    }

    /**
     * Loads the same example_images entry as bindContent, but at the full screen width from
     * getScreenWidth instead of the scaled width. The flag is set before the view check, so a call
     * made before the view exists uses up the reload.
     */
    public void reloadImage(Context context) {
        if (!imageLoaded) {
            imageLoaded = true;
            String[] fullImages = context.getResources().getStringArray(R.array.example_images);
            if (photoView != null) {
                Picasso.with(context.getApplicationContext()).load(fullImages[this.index]+ String.format("&w=%s", ScreenUtils.getScreenWidth(context.getApplicationContext()))).memoryPolicy(MemoryPolicy.NO_CACHE).config(Bitmap.Config.RGB_565).into(photoView);
            }
        }
    }
}
