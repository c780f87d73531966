package com.lanlevio.koers.wallpapers.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the web addresses and e-mail addresses in a text into clickable spans that report the
 * clicked link to a listener.
 */
public class TextSpanHandler {

    /**
     * Receives the link (with its scheme, e.g. "http://" or "mailto:") of a clicked span.
     */
    public interface OnSpanClickListener {
        void onSpanClick(View view, String link);
    }

    private final List<String> links = new ArrayList<>();

    public void apply(TextView view, CharSequence text, final OnSpanClickListener listener) {
        SpannableString spannable = new SpannableString(text);
        Linkify.addLinks(spannable, Linkify.WEB_URLS | Linkify.EMAIL_ADDRESSES);
        // Each URLSpan found is swapped for a span that hands its link to the listener.
        for (URLSpan span : spannable.getSpans(0, spannable.length(), URLSpan.class)) {
            final String link = span.getURL();
            int start = spannable.getSpanStart(span);
            int end = spannable.getSpanEnd(span);
            spannable.removeSpan(span);
            spannable.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    listener.onSpanClick(widget, link);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            links.add(link);
        }
        view.setText(spannable);
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * The links found by the last apply, in text order.
     */
    public Object getTag() {
        return links;
    }
}
