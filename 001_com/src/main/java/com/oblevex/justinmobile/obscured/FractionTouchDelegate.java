package com.oblevex.justinmobile.obscured;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.TouchDelegate;
import android.view.View;

/**
 * A TouchDelegate that sends touch events to a target view if they're in the relative rect
 * of the source view. Use
 *
 * <pre>{@code
 * FractionTouchDelegate.install(source, target, new RectF(0, 0, 1, 1.2f));
 * }</pre>
 *
 * to install the touch delegate for which all touches below the source view are forwarded to
 * the target view.
 * <p>
 * The delegate keeps a reference to the target view, be careful to not produce any memory leaks.
 * <p>
 * When the event is within the delegate of the source view, the coordinate is adjusted to be in the
 * target view's center.
 */
public class FractionTouchDelegate extends TouchDelegate {

    private View source;
    private View target;

    private boolean touchInside;

    private RectF sourceFraction;

    private Rect hitRect = new Rect();
    private Rect lastHitRect = new Rect();
    private Rect expandedRect = new Rect();


    public FractionTouchDelegate(View source, View target, RectF fraction) {
        // The base bounds are left empty because hit testing is done in onTouchEvent against
        // expandedRect.
        super(new Rect(0, 0, 0, 0), target);

        this.source = source;
        this.target = target;
        sourceFraction = fraction;
    }

    public static void install(final View source, final View target, RectF fraction) {
        source.setTouchDelegate(new FractionTouchDelegate(source, target, fraction));
    }

    /**
     * Keeps the expanded rect of the fraction within the source's rect up to date.
     */
    private void updateExpandedRect() {
        source.getHitRect(hitRect);
        // Recompute only when the source's hit rect changed. Only its width and height are used,
        // so expandedRect is in the source's own coordinates. Example: a 200x100 source with
        // fraction (0, 0, 1, 1.2) gives (0, 0, 200, 120).
        if (!hitRect.equals(lastHitRect)) {
            lastHitRect.set(hitRect);

            int sourceWidth = lastHitRect.width();
            int sourceHeight = lastHitRect.height();

            expandedRect.left = (int) (sourceWidth * sourceFraction.left);
            expandedRect.top = (int) (sourceHeight * sourceFraction.top);
            expandedRect.right = (int) (sourceWidth * sourceFraction.right);
            expandedRect.bottom = (int) (sourceHeight * sourceFraction.bottom);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        updateExpandedRect();

        Rect hitRect = expandedRect;
        View targetView = target;

        boolean sendToTarget = false;
        boolean insideBounds = true;
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only a down inside the area starts forwarding. Later moves and the up follow
                // touchInside, which each down sets anew and a cancel clears.
                touchInside = hitRect.contains(x, y);
                if (touchInside) {
                    sendToTarget = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                sendToTarget = touchInside;
                // a tracked touch that left the area is still forwarded, but outside the target
                if (sendToTarget && !hitRect.contains(x, y)) {
                    insideBounds = false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                sendToTarget = touchInside;
                touchInside = false;
                break;
        }
        // Forwarded events are moved to the target's center so the target treats them as inside
        // its bounds. (-1, -1) puts them outside it.
        if (sendToTarget) {
            if (insideBounds) {
                event.setLocation(targetView.getWidth() / 2, targetView.getHeight() / 2);
            } else {
                event.setLocation(-1, -1);
            }
            return targetView.dispatchTouchEvent(event);
        }
        return false;
    }
}
