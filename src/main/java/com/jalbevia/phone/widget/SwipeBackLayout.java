/*
 * Wraps an activity's content so horizontal drags move it: attachToActivity reparents the content
 * and stores the activity, interception decides when a drag starts, and onTouchEvent scrolls and
 * releases.
 */
package com.jalbevia.phone.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

// Takes the activity's content into itself; a swipe to the right drags it along and, past a third of the width, finishes the activity.
public class SwipeBackLayout extends FrameLayout {
    private Activity activity;
    private final int touchSlop;
    private float downX, downY;

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void attachToActivity(Activity activity) {
        // The activity must be attached before any release, since onTouchEvent calls finish on it.
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View content = decor.getChildAt(0);
        decor.removeView(content);
        addView(content);
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getRawX();
            downY = ev.getRawY();
        }
        float dx = ev.getRawX() - downX;
        // A drag is taken over only when it moves right past the touch slop and further right than
        // vertically; e.g. with a 16 px slop, 20 px right and 5 px down passes, 20 right and 25
        // down does not.
        return ev.getAction() == MotionEvent.ACTION_MOVE && dx > touchSlop && dx > Math.abs(ev.getRawY() - downY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Leftward drags clamp to zero, so the content never moves left of its resting place.
        float dx = Math.max(0, ev.getRawX() - downX);
        switch (ev.getAction()) {
        case MotionEvent.ACTION_MOVE:
            scrollTo(-(int) dx, 0);
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            scrollTo(0, 0);
            // Releasing past a third of the width finishes the activity, e.g. more than 360 px on
            // a 1080 px view; a cancel only snaps back.
            if (ev.getAction() == MotionEvent.ACTION_UP && dx > getWidth() / 3)
                activity.finish();
            break;
        }
        return true;
    }
}
