/*
 * Lets the shown image be pinch-zoomed and dragged. The view keeps its layout scale type until the
 * first pinch. That pinch copies the matrix that scale type produced, records its x scale as the
 * floor, and switches to a matrix the view manages itself. Zoom then stays between that floor and
 * four times it. One-finger moves translate the same matrix, using the previous touch point kept
 * between events. Once in matrix mode the parent is asked not to intercept touches, so a drag
 * stays in this view.
 */
package com.tortenix.lifepower.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView with pinch zoom (1x to 4x of the shown size) and dragging while zoomed.
 */
public class TouchImageView extends ImageView {

    /**
     * Every pinch and drag change accumulates here and is then applied with setImageMatrix.
     */
    private final Matrix matrix = new Matrix();
    private final float[] values = new float[9];
    /**
     * X scale at the first pinch, which is the lowest allowed zoom; it stays 0 until a pinch
     * happens.
     */
    private float baseScale;
    /**
     * Updated on every event, including down, so the first move's delta starts from where the
     * finger landed.
     */
    private float lastX, lastY;
    private final ScaleGestureDetector detector;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // Runs only on the first pinch, so zoom starts from the shown size rather than
                // from an identity matrix.
                if (getScaleType() != ScaleType.MATRIX) {
                    matrix.set(getImageMatrix());
                    matrix.getValues(values);
                    baseScale = values[Matrix.MSCALE_X];
                    setScaleType(ScaleType.MATRIX);
                }
                matrix.getValues(values);
                float scale = values[Matrix.MSCALE_X];
                // Example: base 0.5, current 1.8, factor 1.25 gives 2.25, clamped to 2.0.
                float target = Math.max(baseScale, Math.min(baseScale * 4, scale * d.getScaleFactor()));
                // Scaling by the ratio keeps the existing translation, and scaling about the focus
                // keeps the point under the fingers fixed.
                matrix.postScale(target / scale, target / scale, d.getFocusX(), d.getFocusY());
                setImageMatrix(matrix);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The detector sees each event first, so isInProgress below reflects this event.
        detector.onTouchEvent(ev);
        // Before the first pinch the image cannot be moved.
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && ev.getPointerCount() == 1
                && !detector.isInProgress() && getScaleType() == ScaleType.MATRIX) {
            matrix.postTranslate(ev.getX() - lastX, ev.getY() - lastY);
            setImageMatrix(matrix);
        }
        lastX = ev.getX();
        lastY = ev.getY();
        if (getScaleType() == ScaleType.MATRIX) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Returning true claims the whole gesture, so later move events keep arriving.
        return true;
    }
}
