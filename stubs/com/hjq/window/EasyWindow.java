/*
 * Stand-in for com.hjq.window.EasyWindow of the EasyWindow library, which no registry here serves.
 * Only what the floating back buttons call: a view shown as a window of one activity
 * (TYPE_APPLICATION on the activity's WindowManager and token) and removed again on cancel.
 */
package com.hjq.window;

import android.app.Activity;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class EasyWindow {

    /** Click on a view of the window's content. */
    public interface OnClickListener {
        void onClick(EasyWindow window, View view);
    }

    final Activity activity;
    final WindowManager windowManager;
    final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    /** The window's root view; the content view sits in it and a draggable gets its touches. */
    final FrameLayout decorView;
    private Draggable draggable;

    public static EasyWindow with(Activity activity) {
        return new EasyWindow(activity);
    }

    private EasyWindow(Activity activity) {
        this.activity = activity;
        windowManager = activity.getWindowManager();
        decorView = new FrameLayout(activity) {
            @Override
            public boolean onInterceptTouchEvent(MotionEvent ev) {
                return draggable != null && draggable.onInterceptTouchEvent(ev);
            }

            @Override
            public boolean onTouchEvent(MotionEvent ev) {
                return draggable != null ? draggable.onTouchEvent(ev) : super.onTouchEvent(ev);
            }
        };
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.TRANSLUCENT;
        params.gravity = Gravity.CENTER;
        // The activity keeps the focus (keys, back, input method).
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
    }

    public EasyWindow setContentView(int layoutId) {
        decorView.removeAllViews();
        View content = LayoutInflater.from(activity).inflate(layoutId, decorView, false);
        decorView.addView(content);
        return this;
    }

    public EasyWindow setGravity(int gravity) {
        params.gravity = gravity;
        return this;
    }

    public EasyWindow setDraggable(Draggable draggable) {
        this.draggable = draggable;
        draggable.window = this;
        return this;
    }

    /** Touches outside the window go to the activity behind it. */
    public EasyWindow setOutsideTouchable(boolean touchable) {
        if (touchable) {
            params.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        } else {
            params.flags &= ~WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        }
        return this;
    }

    public EasyWindow setSystemUiVisibility(int visibility) {
        params.systemUiVisibility = visibility;
        return this;
    }

    /** Window animation style; 0 shows and hides without animation. */
    public EasyWindow setAnimStyle(int styleId) {
        params.windowAnimations = styleId;
        return this;
    }

    public EasyWindow setOnClickListener(int viewId, OnClickListener listener) {
        findViewById(viewId).setOnClickListener(v -> listener.onClick(this, v));
        return this;
    }

    public <V extends View> V findViewById(int viewId) {
        return decorView.findViewById(viewId);
    }

    public void show() {
        if (decorView.getParent() != null) {
            return;
        }
        params.token = activity.getWindow().getAttributes().token;
        windowManager.addView(decorView, params);
    }

    public void cancel() {
        if (decorView.getParent() == null) {
            return;
        }
        windowManager.removeViewImmediate(decorView);
    }
}
