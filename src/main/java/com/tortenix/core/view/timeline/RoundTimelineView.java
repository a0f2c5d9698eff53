package com.tortenix.core.view.timeline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.widget.ImageView;

/**
 * One node of a timeline: the connecting line(s), a round indicator in the centre, then the image
 * (if any) clipped to a circle. Style 0 runs the line vertically, any other style horizontally.
 * Type 0: line from the centre onward (first node); 1: line through (middle); 3: line up to the
 * centre (last node); 2: no line.
 */
public class RoundTimelineView extends ImageView {

    private int indicatorSize;
    private int timelineStyle;
    private int timelineType;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();

    public RoundTimelineView(Context context) {
        super(context);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density * 2);
        indicatorPaint.setColor(Color.rgb(33, 150, 243));
    }

    public void setIndicatorSize(int indicatorSize) {
        this.indicatorSize = indicatorSize;
        invalidate();
    }

    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    public void setTimelineStyle(int timelineStyle) {
        this.timelineStyle = timelineStyle;
        invalidate();
    }

    public void setTimelineType(int timelineType) {
        this.timelineType = timelineType;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        boolean before = timelineType == 1 || timelineType == 3;
        boolean after = timelineType == 0 || timelineType == 1;
        if (timelineStyle == 0) {
            if (before) canvas.drawLine(cx, 0, cx, cy, linePaint);
            if (after) canvas.drawLine(cx, cy, cx, getHeight(), linePaint);
        } else {
            if (before) canvas.drawLine(0, cy, cx, cy, linePaint);
            if (after) canvas.drawLine(cx, cy, getWidth(), cy, linePaint);
        }
        canvas.drawCircle(cx, cy, indicatorSize / 2f, indicatorPaint);
        if (getDrawable() != null) {
            clip.reset();
            clip.addCircle(cx, cy, Math.min(cx, cy), Path.Direction.CW);
            canvas.save();
            canvas.clipPath(clip);
            super.onDraw(canvas);
            canvas.restore();
        }
    }
}
