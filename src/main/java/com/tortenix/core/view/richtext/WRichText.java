/*
 * Appends each span's text in list order and attaches that span's styles to exactly the characters
 * just added.
 */
package com.tortenix.core.view.richtext;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import java.util.List;

/**
 * Joins spans into one styled text, each span's styles applied to its own range.
 */
public class WRichText {

    public static CharSequence getFormattedText(List<Span> spans) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        for (Span span : spans) {
            // The builder's length before and after the append marks this span's range; "ab" then
            // "cde" give 0-2 and 2-5.
            int start = sb.length();
            sb.append(span.text);
            int end = sb.length();
            // Exclusive at both ends, so text later inserted at the edge of a range does not take
            // its style.
            int flags = Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;
            if (span.foregroundColor != null) {
                sb.setSpan(new ForegroundColorSpan(span.foregroundColor), start, end, flags);
            }
            if (span.absoluteSize > 0) {
                // true makes the size count in dp, matching Span.Builder.absoluteSize.
                sb.setSpan(new AbsoluteSizeSpan(span.absoluteSize, true), start, end, flags);
            }
            if (span.drawable != null) {
                // ImageSpan draws the drawable within its bounds, so the bounds are set to its
                // intrinsic size first.
                span.drawable.setBounds(0, 0, span.drawable.getIntrinsicWidth(), span.drawable.getIntrinsicHeight());
                sb.setSpan(new ImageSpan(span.drawable), start, end, flags);
            }
            if (span.clickableSpan != null) {
                sb.setSpan(span.clickableSpan, start, end, flags);
            }
        }
        return sb;
    }
}
