/*
 * Draws a ring gauge: a full grey ring, then a coloured arc for value out of a fixed maxValue of
 * 100, then centred text. Each setter stores its value and calls invalidate. onDraw works out all
 * sizes again from the current view size and padding on every pass.
 */
package com.tortenix.core.view.circleprogress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Circular progress: a grey rim, an arc of value/maxValue coloured from green to blue as it grows,
 * and centre text per TextMode (TEXT: the given text, android:text in the layout; PERCENT: "45%";
 * VALUE: "45").
 */
public class CircleProgressView extends View {

    private float value;
    private final float maxValue = 100;
    private TextMode textMode = TextMode.PERCENT;
    private String text = "";
    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only android:text is read from the layout; without it the text stays "".
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        if (a.getString(0) != null) {
            text = a.getString(0);
        }
        a.recycle();
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setColor(Color.LTGRAY);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setValue(float value) {
        this.value = value;
        invalidate();
    }

    public void setTextMode(TextMode textMode) {
        this.textMode = textMode;
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The ring fits the smaller content side; a 200x200 view without padding gives size 200.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        // A tenth of the size, at least 2 px; size 200 gives 20.
        float stroke = Math.max(2, size / 10);
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // Half the stroke is taken off so the stroke's outer edge meets the content edge: 200/2 -
        // 20/2 = 90, giving an oval from 10 to 190.
        float r = size / 2 - stroke / 2;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        rimPaint.setStrokeWidth(stroke);
        barPaint.setStrokeWidth(stroke);
        canvas.drawArc(oval, 0, 360, false, rimPaint);
        barPaint.setColor(ColorUtils.getRGBGradient(Color.rgb(33, 150, 243), Color.rgb(76, 175, 80), value / maxValue));
        // Starts at 12 o'clock (-90 degrees) and sweeps clockwise; value 45 sweeps 162 degrees.
        canvas.drawArc(oval, -90, 360 * value / maxValue, false, barPaint);
        String s;
        if (textMode == TextMode.TEXT) {
            s = text;
        } else if (textMode == TextMode.PERCENT) {
            // With maxValue 100 this equals Math.round(value), so 44.6 gives "45%".
            s = Math.round(100 * value / maxValue) + "%";
        } else {
            s = String.valueOf(Math.round(value));
        }
        // Longer text gets smaller so it fits inside the ring: r 90 and stroke 20 give 140 / 4 =
        // 35 px for "45%", and the size never drops below 8 px.
        textPaint.setTextSize(Math.max(8, (r - stroke) * 2 / (s.length() + 1)));
        // ascent is negative, so moving the baseline by half of descent plus ascent centres the
        // text vertically on cy.
        canvas.drawText(s, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
