package com.elvalia.videoeditor.lib.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with two thumbs that select a range of whole values between a minimum and a maximum: the
 * time range of a sticker or text row. Dragging a thumb tells the listener the new range.
 */
public class RangeSeekBar extends View {

    /** Told of each change of the selected range. */
    public interface OnRangeSeekBarChangeListener {
        void onRangeSeekBarValuesChanged(RangeSeekBar bar, Number minValue, Number maxValue, boolean fromUser);
    }

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint rangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thumbRadius;
    private int absoluteMin;
    private int absoluteMax = 100;
    private int selectedMin;
    private int selectedMax = 100;
    private boolean draggingMin;
    private OnRangeSeekBarChangeListener listener;

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        thumbRadius = 10 * density;
        linePaint.setColor(Color.GRAY);
        linePaint.setStrokeWidth(3 * density);
        rangePaint.set(linePaint);
        rangePaint.setColor(Color.rgb(0x00, 0xBC, 0xD4));
        thumbPaint.setColor(Color.WHITE);
    }

    public void setRangeValues(Number min, Number max) {
        absoluteMin = min.intValue();
        absoluteMax = Math.max(absoluteMin, max.intValue());
        selectedMin = clamp(selectedMin, absoluteMin, absoluteMax);
        selectedMax = clamp(selectedMax, selectedMin, absoluteMax);
        invalidate();
    }

    public Number getSelectedMinValue() {
        return selectedMin;
    }

    public void setSelectedMinValue(Number value) {
        selectedMin = clamp(value.intValue(), absoluteMin, selectedMax);
        invalidate();
    }

    public Number getSelectedMaxValue() {
        return selectedMax;
    }

    public void setSelectedMaxValue(Number value) {
        selectedMax = clamp(value.intValue(), selectedMin, absoluteMax);
        invalidate();
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener listener) {
        this.listener = listener;
    }

    private static int clamp(int value, int low, int high) {
        return Math.max(low, Math.min(high, value));
    }

    private float valueToX(int value) {
        float width = getWidth() - 2 * thumbRadius;
        int span = absoluteMax - absoluteMin;
        return thumbRadius + (span == 0 ? 0 : width * (value - absoluteMin) / span);
    }

    private int xToValue(float x) {
        float width = Math.max(1, getWidth() - 2 * thumbRadius);
        return absoluteMin + Math.round((x - thumbRadius) / width * (absoluteMax - absoluteMin));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (thumbRadius * 3);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        int value = xToValue(event.getX());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The thumb nearer to the touch is dragged.
                draggingMin = Math.abs(value - selectedMin) <= Math.abs(value - selectedMax);
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through: the thumb jumps to the touch
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (draggingMin) {
                    setSelectedMinValue(value);
                } else {
                    setSelectedMaxValue(value);
                }
                if (listener != null) {
                    listener.onRangeSeekBarValuesChanged(this, selectedMin, selectedMax, true);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        float left = valueToX(selectedMin), right = valueToX(selectedMax);
        canvas.drawLine(thumbRadius, y, getWidth() - thumbRadius, y, linePaint);
        canvas.drawLine(left, y, right, y, rangePaint);
        canvas.drawCircle(left, y, thumbRadius, thumbPaint);
        canvas.drawCircle(right, y, thumbRadius, thumbPaint);
    }
}
