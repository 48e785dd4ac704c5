/*
 * Keeps one Matrix that maps the drawable onto the view, and a saveScale that tracks zoom relative
 * to the fitted size, where 1 means fitted. A new drawable or a new view size resets both to the
 * centred fit. Pinches multiply both by a clamped factor, and drags while zoomed translate the
 * matrix. After each change keepInView recentres the picture or pulls it back to the edges, then
 * applies the matrix again.
 */
package com.midazo;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * A zoomable ImageView: the picture fits the view, a pinch zooms it up to MAX_SCALE times, and a
 * drag moves it while zoomed, never past its edges.
 */
public class TouchImage extends ImageView {

    /**
     * Upper bound of saveScale; the lower bound, 1, is the fitted size.
     */
    private static final float MAX_SCALE = 4f;

    private final Matrix matrix = new Matrix();
    /**
     * The pointer position of the previous touch event, used as the origin of each drag step.
     */
    private final PointF last = new PointF();
    private final ScaleGestureDetector scaleDetector;
    private float saveScale = 1f;

    public TouchImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the step so saveScale stays within 1..MAX_SCALE. At saveScale 3 a factor
                // of 2 becomes 4/3, giving 4; at saveScale 1.2 a factor of 0.5 becomes 1/1.2,
                // giving 1.
                float factor = Math.max(1f / saveScale, Math.min(detector.getScaleFactor(), MAX_SCALE / saveScale));
                saveScale *= factor;
                // Scaling about the fingers' focus point keeps the spot under them in place until
                // keepInView corrects the position.
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                keepInView();
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Drags only while zoomed beyond the fit and while no pinch is running, so a pinch's
        // finger motion does not also pan the picture.
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !scaleDetector.isInProgress() && saveScale > 1f) {
            matrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
            keepInView();
        }
        // Updated on every event, including down and pinch events, so the first move after them
        // steps from where the finger was, without a jump.
        last.set(event.getX(), event.getY());
        // Returning true keeps the view receiving the rest of each gesture.
        return true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // ImageView's constructor sets its drawable before this class has its matrix.
        if (matrix != null) {
            resetSaveScale();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The fitted scale depends on the view's size, so any zoom is dropped when the size
        // changes.
        resetSaveScale();
    }

    /**
     * Returns to the unzoomed picture, fitted and centred in the view.
     */
    public void resetSaveScale() {
        saveScale = 1f;
        Drawable drawable = getDrawable();
        matrix.reset();
        // No drawable, or one without an intrinsic size, keeps the identity matrix. Otherwise
        // CENTER fits the whole picture: a 400 x 200 picture in a 300 x 300 view scales by 0.75 to
        // 300 x 150 and sits 75 px from the top.
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            matrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        // Applied in every case, so a cleared drawable does not keep the last zoom.
        setImageMatrix(matrix);
    }

    /**
     * Centres the picture along a side where it is smaller than the view, and elsewhere moves it
     * back so that it leaves no gap at an edge.
     */
    private void keepInView() {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            // Maps the drawable's own rectangle through the matrix to find where it lies in the
            // view now.
            RectF bounds = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            matrix.mapRect(bounds);
            matrix.postTranslate(shift(bounds.left, bounds.right, getWidth()),
                    shift(bounds.top, bounds.bottom, getHeight()));
        }
        setImageMatrix(matrix);
    }

    /**
     * Returns the shift along one axis. A 40 px picture in a 100 px view at 10..50 gets
     * (100-50-10)/2 = 20, moving it to 30..70. When the picture is larger than the view, 20..420
     * in 300 moves by -20 to 0..400, -150..250 moves by 50 to -100..300, and otherwise the shift
     * is 0.
     */
    private static float shift(float start, float end, float size) {
        if (end - start <= size) {
            return (size - end - start) / 2f;
        }
        if (start > 0) {
            return -start;
        }
        return end < size ? size - end : 0;
    }
}
