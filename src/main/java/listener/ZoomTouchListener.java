/*
 * Keeps a small state machine across events: ACTION_DOWN starts a drag, a second finger switches
 * to zoom when the fingers are far enough apart, and any finger lifting stops both. Drag moves the
 * view's translation by the raw screen movement. Zoom sets a uniform scale in proportion to the
 * change in finger distance since the second finger came down.
 */
package listener;

import android.view.MotionEvent;
import android.view.View;

/**
 * Set on a view: one finger drags it, two fingers pinch-zoom it.
 */
public class ZoomTouchListener implements View.OnTouchListener {
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;

    private int mode = NONE;
    private float lastX, lastY;
    private float startDistance, startScale;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view's own coordinates move with
                // each translation it receives.
                lastX = event.getRawX();
                lastY = event.getRawY();
                mode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startDistance = distance(view, event);
                startScale = view.getScaleX();
                // Fingers under 10 px apart do not start a zoom, so the later division never uses
                // a tiny startDistance.
                mode = startDistance > 10f ? ZOOM : NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                } else if (mode == ZOOM) {
                    // Scale is relative to the start of the pinch: fingers 100 px apart at scale
                    // 1.5, spread to 150 px, give 1.5 × 150 / 100 = 2.25.
                    float scale = startScale * distance(view, event) / startDistance;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting any finger ends drag and zoom alike; the finger left down moves nothing
                // until a new ACTION_DOWN.
                mode = NONE;
                break;
        }
        return true;
    }

    /**
     * The fingers' distance on screen: the event's coordinates are the view's own, which shrink
     * as the view grows.
     */
    private static float distance(View view, MotionEvent event) {
        return view.getScaleX() * (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
