/*
 * The view keeps two values inside minValue..maxValue and maps them linearly onto a track inset by
 * one handle width at each end. A touch picks the nearer handle on down, moves it on each move
 * while keeping left at or below right, and closes the drag on up or cancel. Each move notifies
 * the listeners, and onDraw uses the same mapping, so the positions listeners receive match what
 * is drawn.
 */
package com.elvalia.videoeditor.lib.arch.library.ui.rangeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with two handles that select a range of values between minValue and maxValue. Dragging a
 * handle moves its value and reports the position (in pixels) and value to the listeners.
 * Written in Java so Kotlin callers may use both setMinValue(..) and minValue = ..
 */
public class RangeView extends View {

    /**
     * Every method defaults to a no-op, so implementers override only what they need; the methods
     * fire on every handle move.
     */
    public interface RangePositionChangeListener {
        default void onRangePositionChanged(float position, float value) {
        }

        default void onLeftValueChanged(float position, float value) {
        }

        default void onRightValueChanged(float position, float value) {
        }
    }

    public interface RangeDraggingChangeListener {
        default void onRangeDraggingChanged(float position, float value) {
        }

        /**
         * Fires on each touch state change; a finished drag sends DRAGGING_END right before
         * NO_DRAGGING.
         */
        void onDraggingStateChanged(DraggingState draggingState);
    }

    public interface RangeValueChangeListener {
        void onRangeValueChanged(float leftPosition, float rightPosition, float leftValue,
                                 float rightValue, Direction trigger);
    }

    private final Paint selectionPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Width of each handle in pixels, 16 dp, which is 48 px at density 3. It also sets the grab
     * distance in onTouchEvent.
     */
    private final float handleWidth;

    private float minValue = 0f;
    private float maxValue = 100f;
    private float leftValue = 0f;
    private float rightValue = 100f;
    private DraggingState draggingState = DraggingState.NO_DRAGGING;

    private RangePositionChangeListener rangePositionChangeListener;
    private RangeDraggingChangeListener rangeDraggingChangeListener;
    private RangeValueChangeListener rangeValueChangeListener;

    public RangeView(Context context) {
        this(context, null);
    }

    public RangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        handleWidth = 16 * context.getResources().getDisplayMetrics().density;
        selectionPaint.setColor(Color.argb(64, 255, 255, 255));
        selectionPaint.setStyle(Paint.Style.FILL);
        handlePaint.setColor(Color.rgb(255, 193, 7));
        shadowPaint.setColor(Color.argb(160, 0, 0, 0));
    }

    public void setRangePositionChangeListener(RangePositionChangeListener listener) {
        rangePositionChangeListener = listener;
    }

    public void setRangeDraggingChangeListener(RangeDraggingChangeListener listener) {
        rangeDraggingChangeListener = listener;
    }

    public void setRangeValueChangeListener(RangeValueChangeListener listener) {
        rangeValueChangeListener = listener;
    }

    public float getMinValue() {
        return minValue;
    }

    /**
     * Changing a bound doesn't clamp the current values again; call setCurrentValues afterwards to
     * bring them inside the new bounds.
     */
    public void setMinValue(float minValue) {
        this.minValue = minValue;
        invalidate();
    }

    public float getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    public float getLeftValue() {
        return leftValue;
    }

    public float getRightValue() {
        return rightValue;
    }

    /**
     * Clamps both values, then lifts right to at least left. With bounds 0..100, (70, 30) becomes
     * 70..70 and (-5, 120) becomes 0..100. No listener is notified.
     */
    public void setCurrentValues(float leftValue, float rightValue) {
        this.leftValue = clamp(leftValue);
        this.rightValue = Math.max(this.leftValue, clamp(rightValue));
        invalidate();
    }

    /**
     * Overload for millisecond callers. Values above 2^24 lose precision when converted to float.
     */
    public void setCurrentValues(long leftValue, long rightValue) {
        setCurrentValues((float) leftValue, (float) rightValue);
    }

    /** The x position in this view of the given value, handles' width left aside. */
    public float valueToPosition(float value) {
        float span = maxValue - minValue;
        // A zero or negative span maps every value to the track's left end instead of dividing by
        // zero.
        float fraction = span <= 0f ? 0f : (value - minValue) / span;
        // Example: width 1000 px and handle 50 px give a 900 px track, so value 25 of 0..100 lands
        // at 50 + 0.25 × 900 = 275.
        return handleWidth + fraction * trackWidth();
    }

    public float valueToPosition(long value) {
        return valueToPosition((float) value);
    }

    private float positionToValue(float position) {
        float width = trackWidth();
        // Inverse of valueToPosition. A touch over a handle area, outside the track, gives a
        // fraction outside 0..1, which clamp pulls back to the bounds.
        float fraction = width <= 0f ? 0f : (position - handleWidth) / width;
        return clamp(minValue + fraction * (maxValue - minValue));
    }

    private float trackWidth() {
        return Math.max(0f, getWidth() - 2 * handleWidth);
    }

    private float clamp(float value) {
        // Assumes minValue is at most maxValue; if they are swapped, every value clamps to
        // minValue.
        return Math.max(minValue, Math.min(maxValue, value));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = valueToPosition(leftValue);
        float right = valueToPosition(rightValue);
        float height = getHeight();
        // The shadows dim what lies outside the selection. The left handle ends at its value's
        // position and the right one starts at its value's, so the handles sit outside the
        // selected span.
        canvas.drawRect(0f, 0f, left - handleWidth, height, shadowPaint);
        canvas.drawRect(right + handleWidth, 0f, getWidth(), height, shadowPaint);
        canvas.drawRect(left, 0f, right, height, selectionPaint);
        canvas.drawRect(left - handleWidth, 0f, left, height, handlePaint);
        canvas.drawRect(right, 0f, right + handleWidth, height, handlePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float toLeft = Math.abs(x - valueToPosition(leftValue));
                float toRight = Math.abs(x - valueToPosition(rightValue));
                // Returning false on ACTION_DOWN means this view gets no further events of the
                // gesture, leaving it to the parent.
                if (Math.min(toLeft, toRight) > 2 * handleWidth) {
                    return false;
                }
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking the gesture away while a handle is
                    // dragged.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Ties go to the left handle. When both handles hold the same value, only the left
                // one can be grabbed, and dragging it left separates them.
                setDraggingState(toLeft <= toRight
                        ? DraggingState.DRAGGING_LEFT_TOGGLE : DraggingState.DRAGGING_RIGHT_TOGGLE);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (draggingState == DraggingState.DRAGGING_LEFT_TOGGLE) {
                    // Left is capped at rightValue and right is floored at leftValue, so the
                    // handles never cross. positionToValue has already clamped to the bounds.
                    moveHandle(Direction.LEFT, Math.min(positionToValue(x), rightValue));
                } else if (draggingState == DraggingState.DRAGGING_RIGHT_TOGGLE) {
                    moveHandle(Direction.RIGHT, Math.max(positionToValue(x), leftValue));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (draggingState != DraggingState.NO_DRAGGING) {
                    // The END/NO pair is sent only when a drag was active, so an unclaimed touch
                    // sends nothing.
                    setDraggingState(DraggingState.DRAGGING_END);
                    setDraggingState(DraggingState.NO_DRAGGING);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Stores the value, then notifies in a fixed order: the generic position callback, the
     * side-specific one, the dragging listener and the value listener, and finally redraws.
     * Unchanged values aren't filtered out, so every move event notifies.
     */
    private void moveHandle(Direction direction, float value) {
        if (direction == Direction.LEFT) {
            leftValue = value;
        } else {
            rightValue = value;
        }
        float position = valueToPosition(value);
        if (rangePositionChangeListener != null) {
            rangePositionChangeListener.onRangePositionChanged(position, value);
            if (direction == Direction.LEFT) {
                rangePositionChangeListener.onLeftValueChanged(position, value);
            } else {
                rangePositionChangeListener.onRightValueChanged(position, value);
            }
        }
        if (rangeDraggingChangeListener != null) {
            rangeDraggingChangeListener.onRangeDraggingChanged(position, value);
        }
        if (rangeValueChangeListener != null) {
            rangeValueChangeListener.onRangeValueChanged(valueToPosition(leftValue),
                    valueToPosition(rightValue), leftValue, rightValue, direction);
        }
        invalidate();
    }

    private void setDraggingState(DraggingState state) {
        draggingState = state;
        if (rangeDraggingChangeListener != null) {
            rangeDraggingChangeListener.onDraggingStateChanged(state);
        }
    }
}
