/*
 * Shows an image that can be pinch-zoomed from its fitted size up to four times that size and
 * dragged while zoomed. The scale listener, the touch handler and resetZoom all share the scale
 * and imageMatrix fields. applyMatrix pushes the matrix to the view after every change and lets
 * the pager swipe only at the fitted size. Zoom resets to the centred fit whenever a new drawable
 * is set or the view's size changes.
 */
package com.seltavik.ld.lang.activity;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image of the fullscreen preview that zooms with two fingers (1x to 4x) and pans while zoomed.
 * While it is zoomed in, swiping the surrounding pager is switched off so a drag pans the image.
 */
public class TouchImageView extends AppCompatImageView {
    /**
     * Upper bound for scale, measured against the fitted size rather than the image's pixel size.
     */
    public static final float MAX_SCALE = 4f;

    /**
     * Assigned by the owner after construction; while it is null, applyMatrix leaves paging alone.
     */
    public CustomViewPager pager;
    public final Matrix imageMatrix = new Matrix();
    /**
     * 1 means the fitted size; onScale keeps it within 1 to MAX_SCALE, resetZoom sets it back to
     * 1, and panning never changes it.
     */
    public float scale = 1f;
    /**
     * Pointer position of the previous event, from which each pan step takes its delta.
     */
    public final PointF last = new PointF();
    public final ScaleGestureDetector scaleDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                // After clamping, the factor is recomputed so the matrix grows only as far as the
                // clamped scale: at scale 3.5 a factor of 1.5 would give 5.25, which is cut to 4,
                // and the applied factor becomes 4 / 3.5 ≈ 1.143; at scale 1 a factor of 0.8
                // becomes 1, so the image never shrinks below its fit.
                float newScale = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
                factor = newScale / scale;
                scale = newScale;
                // Scaling about the focus point keeps the spot between the two fingers fixed on
                // screen.
                imageMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Also called from the super constructor, before this class's fields exist.
        if (scaleDetector != null) {
            resetZoom();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The fit depends on the view's size, so any zoom or pan in place is dropped when the size
        // changes.
        resetZoom();
    }

    /** Fits the whole image centred in the view, unzoomed. */
    public void resetZoom() {
        Drawable d = getDrawable();
        scale = 1f;
        imageMatrix.reset();
        // With no drawable, before layout (width or height 0) or with no intrinsic size, the
        // matrix stays at identity. Example: a 1080x1920 view and a 2000x1000 image give fit =
        // min(0.54, 1.92) = 0.54, an image of 1080x540 and a translation of (0, 690).
        if (d != null && getWidth() > 0 && getHeight() > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            float fit = Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
            imageMatrix.postScale(fit, fit);
            imageMatrix.postTranslate((getWidth() - d.getIntrinsicWidth() * fit) / 2f,
                    (getHeight() - d.getIntrinsicHeight() * fit) / 2f);
        }
        applyMatrix();
    }

    public void applyMatrix() {
        // The matrix only takes effect in MATRIX scale type, so it is set before the matrix is
        // applied.
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(imageMatrix);
        if (pager != null) {
            // Swiping is allowed only when the image is at its fitted size.
            pager.setPagingEnabled(scale <= 1f);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the detector first; its isInProgress state below keeps a pinch from
        // also panning.
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Recording the touch-down point makes the first move's delta start from there.
                last.set(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                // Only the first pointer's coordinates are used for the pan, and only while zoomed
                // and not pinching.
                if (scale > 1f && !scaleDetector.isInProgress()) {
                    imageMatrix.postTranslate(event.getX() - last.x, event.getY() - last.y);
                    applyMatrix();
                }
                // Updated even when no pan happened, so a pan that starts right after a pinch does
                // not jump by the distance moved during the pinch.
                last.set(event.getX(), event.getY());
                break;
            default:
                break;
        }
        // Consuming the event, ACTION_DOWN included, keeps the later moves of the gesture coming
        // to this view.
        return true;
    }
}
