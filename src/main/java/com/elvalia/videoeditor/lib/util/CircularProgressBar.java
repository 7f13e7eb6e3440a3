package com.elvalia.videoeditor.lib.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The save screen's progress: a ring filled clockwise from the top by the progress (0 to 100),
 * with a title in its centre.
 */
public class CircularProgressBar extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ring = new RectF();
    private int progress;
    private String title = "";

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(6 * density);
        trackPaint.setColor(Color.DKGRAY);
        progressPaint.set(trackPaint);
        progressPaint.setColor(Color.rgb(0x00, 0xBC, 0xD4));
        titlePaint.setColor(Color.WHITE);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setTextSize(20 * density);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title == null ? "" : title;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = trackPaint.getStrokeWidth();
        float side = Math.min(getWidth(), getHeight());
        ring.set(inset, inset, side - inset, side - inset);
        canvas.drawArc(ring, 0, 360, false, trackPaint);
        canvas.drawArc(ring, -90, 360f * progress / 100, false, progressPaint);
        canvas.drawText(title, ring.centerX(), ring.centerY() - (titlePaint.ascent() + titlePaint.descent()) / 2, titlePaint);
    }
}
