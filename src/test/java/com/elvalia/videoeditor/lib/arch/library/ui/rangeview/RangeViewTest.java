/*
 * Drives a RangeView by hand through measure, layout and synthetic touches, then checks its values
 * and listener callbacks. The view is 1032x40 with a 0..10000 range and a 1000..9000 selection.
 * valueToPosition maps values to x, so the touches land on the handles without the test knowing
 * the view's geometry. The test drags the left handle to 4000, then tries to push it past the
 * right handle.
 */
package com.elvalia.videoeditor.lib.arch.library.ui.rangeview;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RangeViewTest {

    /**
     * Down time and event time are equal; y is 10, inside the 40 px height; no meta keys.
     */
    private static MotionEvent touch(int action, float x) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, 10f, 0);
    }

    @Test
    public void draggingTheLeftHandleMovesTheSelectionStartAndReportsTheDrag() {
        RangeView rangeView = new RangeView(RuntimeEnvironment.getApplication());
        // Measure and layout give the view its 1032 px width before any value is mapped to a
        // position.
        rangeView.measure(View.MeasureSpec.makeMeasureSpec(1032, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        rangeView.layout(0, 0, 1032, 40);
        rangeView.setMinValue(0f);
        rangeView.setMaxValue(10000f);
        rangeView.setCurrentValues(1000L, 9000L);

        List<DraggingState> states = new ArrayList<>();
        rangeView.setRangeDraggingChangeListener(states::add);
        float[] reported = new float[2];
        Direction[] trigger = new Direction[1];
        // Keeps only the latest callback's values and direction, so the checks see what the final
        // move reported.
        rangeView.setRangeValueChangeListener((leftPosition, rightPosition, leftValue, rightValue, direction) -> {
            reported[0] = leftValue;
            reported[1] = rightValue;
            trigger[0] = direction;
        });

        float start = rangeView.valueToPosition(1000f);
        rangeView.onTouchEvent(touch(MotionEvent.ACTION_DOWN, start));
        rangeView.onTouchEvent(touch(MotionEvent.ACTION_MOVE, rangeView.valueToPosition(4000f)));
        rangeView.onTouchEvent(touch(MotionEvent.ACTION_UP, rangeView.valueToPosition(4000f)));

        // 1 of slack, because the value goes through a pixel position and back.
        assertEquals(4000f, rangeView.getLeftValue(), 1f);
        assertEquals(9000f, rangeView.getRightValue(), 0f);
        assertEquals(4000f, reported[0], 1f);
        assertEquals(9000f, reported[1], 0f);
        assertEquals(Direction.LEFT, trigger[0]);
        // Dragging the left handle reports its toggle drag, then the drag's end, then no dragging,
        // in that order.
        assertEquals(Arrays.asList(DraggingState.DRAGGING_LEFT_TOGGLE, DraggingState.DRAGGING_END,
                DraggingState.NO_DRAGGING), states);

        // The left handle can't pass the right one.
        rangeView.onTouchEvent(touch(MotionEvent.ACTION_DOWN, rangeView.valueToPosition(4000f)));
        // 1030 px is near the view's right edge, well past the right handle at 9000, yet the left
        // value stops at 9000.
        rangeView.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 1030f));
        assertEquals(9000f, rangeView.getLeftValue(), 0f);
    }
}
