/*
 * Holds one piece of text with optional styles. Its Builder fills it, and WRichText in the same
 * package reads the fields directly.
 */
package com.tortenix.core.view.richtext;

import android.graphics.drawable.Drawable;
import android.text.style.ClickableSpan;

/**
 * A piece of rich text and its styles; WRichText joins the pieces. A drawable replaces the text.
 */
public class Span {

    String text;
    /**
     * Boxed so that null means no colour was set.
     */
    Integer foregroundColor;
    /**
     * Zero means no size was set; only positive sizes are applied.
     */
    int absoluteSize;
    Drawable drawable;
    ClickableSpan clickableSpan;

    public static class Builder {
        private Span span = new Span();

        public Builder(String text) {
            span.text = text;
        }

        public Builder foregroundColor(int color) {
            span.foregroundColor = color;
            return this;
        }

        /** size in dp */
        public Builder absoluteSize(int size) {
            span.absoluteSize = size;
            return this;
        }

        public Builder drawable(Drawable drawable) {
            span.drawable = drawable;
            return this;
        }

        public Builder clickableSpan(ClickableSpan clickableSpan) {
            span.clickableSpan = clickableSpan;
            return this;
        }

        /**
         * Returns the builder's single Span, so setters called after build still change it.
         */
        public Span build() {
            return span;
        }
    }
}
