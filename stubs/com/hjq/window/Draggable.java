/*
 * Stand-in for the draggable type that EasyWindow.setDraggable takes in the EasyWindow library,
 * which no registry here serves. It follows a finger that moves the window and lets a subclass
 * place the window; a touch that does not move stays a click on the content.
 */
package com.hjq.window;

import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;

public abstract class Draggable {

    EasyWindow window;
    private float downX, downY;
    private int startX, startY;
    private boolean dragging;

    /**
     * The finger has moved the window so that its top-left corner would be at (x, y) on the
     * screen: place it with {@link #updateLocation}.
     */
    protected abstract void onDragged(int x, int y);

    /** Puts the window's top-left corner at (x, y) on the screen. */
    protected final void updateLocation(int x, int y) {
        WindowManager.LayoutParams params = window.params;
        params.gravity = Gravity.TOP | Gravity.LEFT;
        params.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        params.x = x;
        params.y = y;
        if (window.decorView.getParent() != null) {
            window.windowManager.updateViewLayout(window.decorView, params);
        }
    }

    protected final int getWindowWidth() {
        return window.decorView.getWidth();
    }

    /** Width of the area the window moves in: the activity's window. */
    protected final int getAreaWidth() {
        return window.activity.getWindow().getDecorView().getWidth();
    }

    /** Takes the touches away from the content once the finger moves beyond the touch slop. */
    boolean onInterceptTouchEvent(MotionEvent ev) {
        return handle(ev);
    }

    boolean onTouchEvent(MotionEvent ev) {
        handle(ev);
        return true;
    }

    private boolean handle(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                int[] location = new int[2];
                window.decorView.getLocationOnScreen(location);
                startX = location[0];
                startY = location[1];
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getRawX() - downX;
                float dy = ev.getRawY() - downY;
                int slop = ViewConfiguration.get(window.activity).getScaledTouchSlop();
                if (!dragging && Math.hypot(dx, dy) > slop) dragging = true;
                if (dragging) onDragged(startX + Math.round(dx), startY + Math.round(dy));
                break;
            default:
                break;
        }
        return dragging;
    }
}
