package com.elvalia.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * The frame of a native ad served through the Facebook adapter: while {@link #timeoutActive} is
 * set (the first seconds after the ad shows, see AdNative.startFanTimeout) it keeps touches from
 * the ad's views, so an ad that just appeared under a finger is not clicked by accident.
 */
public class FanLinearLayout extends LinearLayout {

    public boolean timeoutActive = false;

    public FanLinearLayout(Context context) {
        super(context);
    }

    public FanLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FanLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return timeoutActive || super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return timeoutActive || super.onTouchEvent(event);
    }
}
