/*
 * Draws a strip of video frame thumbnails with draggable handles that select time ranges, and
 * turns touches into range and seek callbacks. In the default mode four handles mark two ranges,
 * start to end and then secondStart to secondEnd; in crop mode only start and secondEnd are used
 * and form a single range. Handle positions are stored as fractions of the track width w:
 * onTouchEvent updates them and onDraw turns them back into pixels, and both use the same inset
 * and width formula. setVideoPath opens a MediaMetadataRetriever, onDraw then starts loadFrame(0),
 * and each decoded frame schedules the next in a chain of AsyncTasks. releaseResources and
 * clearFrames recycle the bitmaps and cancel the running task, and onMeasure clears the frames
 * when the width changes so they are reloaded.
 */
package com.elvalia.videoeditor.lib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.elvalia.videoeditor.lib.util.MediaFileUtils;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Layout shared by touch and drawing: a handle at fraction f sits at x = L + (int) (w * f), where
 * L is multiplyCeil(density, 16) and w is the measured width minus multiplyCeil(density, 36). For
 * example, with L = 16 and w = 300, a startFraction of 0.25 puts the start handle at x = 91.
 */
public class TimelineView extends View {
    /**
     * Paints the range frames and the narrow core of the playhead line. Every onDraw pass switches
     * it to activeHandleColor for the highlighted range and leaves it white when the pass ends.
     */
    private Paint fillPaint;
    /**
     * Semi-transparent black paint, also used for the wide dark bar drawn behind the playhead
     * line.
     */
    private Paint borderPaint;
    /**
     * Fill for the round knob of every handle that is not the single one being dragged.
     */
    private Paint handlePaint;

    /**
     * Scratch rectangle that onDraw reuses for each knob and for the playhead; it carries nothing
     * from one draw to the next.
     */
    private RectF thumbRect;
    /**
     * Task decoding the current frame. It is replaced at each step of the chain, so cancelling it
     * stops the chain. onDraw reads a null value here, together with an empty frame list, as the
     * signal to start loading.
     */
    private AsyncTask<Integer, Integer, Bitmap> frameTask;

    /**
     * Decoded thumbnails in slot order. A failed decode adds null, which onDraw skips while still
     * advancing the slot, so later frames keep their time positions.
     */
    private ArrayList<Bitmap> frames;

    private TimelineListener listener;

    /**
     * Handle flags set on ACTION_DOWN. Several can be true at once when more than one handle lies
     * within the tap threshold of the touch; ACTION_MOVE then uses the drag direction to keep one
     * of them.
     */
    private boolean draggingStartThumb;
    private boolean draggingEndThumb;
    private boolean draggingSecondStart;
    private boolean draggingSecondEnd;


    /**
     * Thumbnail size in pixels and the slot count. They are set only when frame 0 is requested and
     * are reused for every later frame of the same load.
     */
    private int frameWidth;
    private int frameHeight;
    private int frameCount;
    /**
     * Time between slot starts, equal to duration divided by frameCount. decodeFrame multiplies it
     * by 1000 because the retriever takes microseconds, so duration is handled in milliseconds.
     */
    private long frameInterval;

    /**
     * Gap between the finger and the start or end handle at ACTION_DOWN. Each move places the
     * handle at x minus this gap, so the handle keeps its place under the finger instead of
     * jumping to it; secondDragOffset does the same for the second range's handles.
     */
    private float dragOffset;
    private float secondDragOffset;
    /**
     * Handle positions as fractions of w, from 0 at the left of the track to 1 at its right. Each
     * drag clamps the moved handle in pixels between its neighbours, and in crop mode end and
     * secondStart are reported to the listener as -1.
     */
    private float startFraction;
    private float endFraction,secondStartFraction,secondEndFraction;
    /**
     * Playhead position as a fraction of w. setProgress stores it without clamping, while a
     * playhead drag clamps it to the range 0..1.
     */
    private float progress;

    /**
     * activeHandlePaint fills the knob of the single dragged handle; previewBackgroundPaint fills
     * the box behind the time label shown during a handle drag.
     */
    private Paint textPaint, activeHandlePaint, previewBackgroundPaint;
    /**
     * Reused to measure label text; both the Total label and the preview label overwrite it.
     */
    private Rect textBounds;
    /**
     * Video length, used for the labels and for frame spacing; formatTime and the frame times
     * treat it as milliseconds.
     */
    private long duration;
    /**
     * When true, onDraw draws the time label above previewPosition on a dark box instead of at w /
     * 2. It is set during handle drags and cleared on release, in both cases only while a listener
     * is set.
     */
    private boolean showPreview;
    private float previewPosition;
    /**
     * Set only on ACTION_DOWN, so deltaX in ACTION_MOVE is the total travel since the touch began,
     * not the travel since the previous event.
     */
    float lastTouchX;
    /**
     * True while a touch that began inside a selected range is moving the playhead.
     */
    private boolean draggingProgress;
    /**
     * Controls whether onDraw shows the playhead line. It is hidden during handle drags and shown
     * again on release; during a playhead drag it shows only while the playhead lies inside a
     * range.
     */
    private boolean progressVisible;

    /**
     * Round mode decodes 56-unit frames, crops each to its central square, draws it at 28 units
     * and places the frames half a frame apart; see setRoundFrames and loadFrame.
     */
    private boolean roundFrames;
    private Rect roundSrcRect;
    private Rect roundDstRect;
    /**
     * Upper and lower limits on the length of one range, as fractions of w. After each handle drag
     * they are enforced by moving the other handle of the same range.
     */
    private float maxSpan;
    private float minSpan;
    private int activeHandleColor;
    /**
     * Static, so it is shared by every TimelineView. Frame decoding on worker threads and the
     * retriever release in releaseResources both run inside it, so the retriever is never released
     * while a decode holding the lock is using it.
     */
    private static final Object LOCK = new Object();
    private float density;
    /**
     * Width from the last onMeasure. A different width clears the frames so they are decoded again
     * at the new size.
     */
    private int lastMeasuredWidth;
    /**
     * True when setCropMode received position 0; switches touch handling and drawing to the single
     * start to secondEnd range.
     */
    private boolean cropMode;
    /**
     * Width of the Total label, measured once on the first draw, with -1 meaning not yet measured.
     * Later labels are right-aligned using that first width even if their text is longer or
     * shorter.
     */
    int totalTextWidth;

    /**
     * Every constructor ends in init, so the paints, rects and frame list exist before any setter
     * runs or any draw happens.
     */
    public TimelineView(Context context) {
        super(context);
        init();
    }

    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TimelineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Sets up the frame list, rects and paints that drawing and releasing use. Ranges outside the
     * selection are dimmed, handles are white and the dragged one takes activeHandleColor.
     */
    private void init() {
        // Kept for the multiplyCeil calls that size every offset, text and frame in this view.
        density = getResources().getDisplayMetrics().density;
        frames = new ArrayList<>();
        thumbRect = new RectF();
        textBounds = new Rect();
        totalTextWidth = -1;
        activeHandleColor = Color.YELLOW;
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(Color.WHITE);
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(0x99000000);
        handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        handlePaint.setColor(Color.WHITE);
        activeHandlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Copies activeHandleColor once here; the range frames in onDraw read the field directly.
        activeHandlePaint.setColor(activeHandleColor);
        previewBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        previewBackgroundPaint.setColor(Color.DKGRAY);
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(MediaFileUtils.multiplyCeil(density, 12));
    }


    public float getProgress() {
        return progress;
    }

    /**
     * The source rect takes the square from 14 to 42 units of a 56-unit frame, its central 28
     * units, and onDraw fills roundDstRect for each frame. Frame size and count are fixed when
     * loadFrame(0) runs, so this must be set before frames load; a later change alters only how
     * existing frames are drawn until they are cleared.
     */
    public void setRoundFrames(boolean roundFrames) {
        this.roundFrames = roundFrames;
        if (roundFrames) {
            roundSrcRect = new Rect(MediaFileUtils.multiplyCeil(density, 14), MediaFileUtils.multiplyCeil(density, 14),
                    MediaFileUtils.multiplyCeil(density, 14 + 28), MediaFileUtils.multiplyCeil(density, 14 + 28));
            roundDstRect = new Rect();
        }
    }

    /**
     * Opened by setVideoPath and released under LOCK. A null value makes loadFrame return at once
     * and makes ACTION_DOWN decline the gesture.
     */
    private MediaMetadataRetriever retriever;

    /**
     * Callbacks fired from onTouchEvent, plus onRangeChanged from setCropMode.
     */
    public interface TimelineListener {
        /**
         * Called once for each handle armed on ACTION_DOWN, so a touch over two coinciding handles
         * calls it twice.
         */
        void onDragStart();

        /**
         * Receives the playhead fraction during a playhead drag, and only while the playhead lies
         * inside a selected range.
         */
        void onSeek(float progress);

        /**
         * Receives all four fractions, with the dragged handle's fraction passed as the progress
         * argument. In crop mode the middle two arrive as -1.
         */
        void onRangeChanged(float startFraction, float endFraction, float secondStartFraction, float secondEndFraction, float progress);

        /**
         * Called on release or cancel of a handle drag; a playhead drag is instead bracketed by
         * onRangeDragStart and onRangeDragEnd.
         */
        void onDragEnd();

        void onRangeDragStart();

        void onRangeDragEnd();
    }


    /**
     * On ACTION_DOWN it hit-tests the handles and then the range bodies; on ACTION_MOVE it moves
     * the armed handle or the playhead; on ACTION_UP or ACTION_CANCEL it reports the end of the
     * drag. Handle pixels are recomputed from the fractions on every event, so they match what
     * onDraw last drew.
     */
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e == null)
            return false;

        float x = e.getX();
        float y = e.getY();
        int w = getMeasuredWidth() - MediaFileUtils.multiplyCeil(density, 36);
        int curStartX = MediaFileUtils.multiplyCeil(density, 16) + (int) (w * startFraction);
        int curEndX = MediaFileUtils.multiplyCeil(density, 16) + (int) (w * endFraction);

        // curFirstStartX is the x of the secondStart handle and curSecondEndX the x of secondEnd.
        int curFirstStartX = MediaFileUtils.multiplyCeil(density, 16) + (int) (w * secondStartFraction);
        int curSecondEndX = MediaFileUtils.multiplyCeil(density, 16) + (int) (w * secondEndFraction);

        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            // Recorded before any early return, so ACTION_MOVE can measure the direction of travel
            // from the touch-down point.
            lastTouchX = x;
            getParent().requestDisallowInterceptTouchEvent(true);
            // With no video open the gesture is declined, and this view then receives no further
            // events of that gesture.
            if (retriever == null)
                return false;

            // A handle counts as hit when the touch lies within this distance on either side of
            // its x.
            int tapTreshold = MediaFileUtils.multiplyCeil(density, 12);

            // A touch outside the view's height is consumed but arms nothing.
            if (y < 0 || y > getMeasuredHeight())
                return true;

            // Each handle is tested on its own, so overlapping hit zones can arm several flags at
            // once, for example end and secondStart when the two ranges touch.
            boolean touchHandled = false;
            if (curStartX - tapTreshold <= x && x <= curStartX + tapTreshold) {
                if (listener != null) {
                    listener.onDragStart();
                }
                draggingStartThumb = true;
                // Whole-pixel offset from the handle to the finger; the move step subtracts it
                // from x to place the handle.
                dragOffset = (int) (x - curStartX);
                invalidate();
                touchHandled = true;
            }
            if (curSecondEndX - tapTreshold <= x && x <= curSecondEndX + tapTreshold) {
                if (listener != null) {
                    listener.onDragStart();
                }
                draggingSecondEnd = true;
                // secondDragOffset is shared by the two handles of the second range.
                secondDragOffset = (int) (x - curSecondEndX);
                invalidate();
                touchHandled = true;
            }
            // The middle two handles exist only in the default mode; crop mode neither hit-tests
            // nor draws them.
            if (!cropMode){
                if (curFirstStartX - tapTreshold <= x && x <= curFirstStartX + tapTreshold) {
                    if (listener != null) {
                        listener.onDragStart();
                    }
                    draggingSecondStart = true;
                    secondDragOffset = (int) (x - curFirstStartX);
                    invalidate();
                    touchHandled = true;
                }
                if (curEndX - tapTreshold <= x && x <= curEndX + tapTreshold) {
                    if (listener != null) {
                        listener.onDragStart();
                    }
                    draggingEndThumb = true;
                    dragOffset = (int) (x - curEndX);
                    invalidate();
                    touchHandled = true;
                }
                // A handle hit takes priority over a hit on a range body.
                if (touchHandled){
                    return true;
                }

                // A touch strictly between the two handles of a range starts a playhead drag. A
                // touch over a dimmed gap matches nothing, and the gesture is declined.
                if ((x > curStartX && x < curEndX) || (x > curFirstStartX && x < curSecondEndX)) {
                    if (listener != null) {
                        listener.onRangeDragStart();
                    }
                    draggingProgress = true;
                    dragOffset = (int) (x - MediaFileUtils.multiplyCeil(density, 16));
                    invalidate();
                    return true;
                }
            }else {
                if (touchHandled){
                    return true;
                }
                // In crop mode the body hit-test covers the one range from start to secondEnd.
                if ((x > curStartX && x < curSecondEndX)) {
                    if (listener != null) {
                        listener.onRangeDragStart();
                    }
                    draggingProgress = true;
                    dragOffset = (int) (x - MediaFileUtils.multiplyCeil(density, 16));
                    invalidate();
                    return true;
                }
            }
            return false;
        } else if (e.getAction() == MotionEvent.ACTION_UP || e.getAction() == MotionEvent.ACTION_CANCEL) {
            // Any release shows the playhead line again, even when nothing was armed.
            progressVisible = true;
            // The first armed flag picks the end callback, and every armed handle flag is cleared.
            if (draggingStartThumb) {
                if (listener != null) {
                    listener.onDragEnd();
                    // showPreview is cleared only inside the listener check, the same condition
                    // under which drags set it.
                    showPreview=false;
                }
                // Clearing all four flags covers a touch that armed several handles when no move
                // happened to pick one.
                draggingStartThumb = draggingEndThumb = draggingSecondStart = draggingSecondEnd = false;
                return true;
            } else if (draggingEndThumb) {
                if (listener != null) {
                    listener.onDragEnd();
                    showPreview=false;
                }
                draggingEndThumb = draggingSecondStart = draggingSecondEnd = false;
                return true;
            } else if (draggingSecondStart) {
                if (listener != null) {
                    listener.onDragEnd();
                    showPreview=false;
                }
                draggingSecondStart = draggingSecondEnd = false;
                return true;
            } else if (draggingSecondEnd) {
                if (listener != null) {
                    listener.onDragEnd();
                    showPreview=false;
                }
                draggingSecondEnd = false;
                return true;
            } else if (draggingProgress) {
                if (listener != null) {
                    listener.onRangeDragEnd();
                }
                draggingProgress = false;
                return true;
            }
            // Reached only when no drag was armed; the event is then reported as not handled.
            invalidate();
        } else if (e.getAction() == MotionEvent.ACTION_MOVE) {
            // Signed travel since ACTION_DOWN. Its sign decides which of several armed handles
            // follows the finger.
            float deltaX = x - lastTouchX;


            if (!cropMode){
                // The first matching rule keeps one handle and clears the others. Moving left
                // keeps start and moving right keeps secondEnd; for coinciding end and secondStart
                // handles, moving right keeps secondStart and moving left keeps end. Start and end
                // together keep end when moving right, and secondStart and secondEnd together keep
                // secondStart when moving left. When deltaX is 0 nothing is cleared, and the chain
                // below serves the first armed flag.
                if (deltaX<0 && draggingStartThumb){
                    draggingSecondStart=false;
                    draggingEndThumb=false;
                    draggingSecondEnd=false;
                }else if (deltaX >0 && draggingSecondEnd){
                    draggingSecondStart=false;
                    draggingEndThumb=false;
                    draggingStartThumb=false;
                }else if (deltaX>0 && draggingSecondStart && draggingEndThumb){
                    draggingStartThumb = false;
                    draggingEndThumb=false;
                    draggingSecondEnd=false;
                }else if (deltaX<0 && draggingEndThumb && draggingSecondStart){
                    draggingStartThumb = false;
                    draggingSecondStart=false;
                    draggingSecondEnd=false;
                }else if (deltaX>0 && draggingEndThumb &&draggingStartThumb){
                    draggingStartThumb = false;
                    draggingSecondStart=false;
                    draggingSecondEnd=false;
                }else if (deltaX<0 && draggingSecondEnd &&draggingSecondStart){
                    draggingStartThumb = false;
                    draggingEndThumb=false;
                    draggingSecondEnd=false;
                }

                // Only the first armed flag in the order start, end, secondStart, secondEnd,
                // playhead is served, and each branch returns after requesting a redraw.
                if (draggingStartThumb) {
                    progressVisible = false;
                    // Held between the track's left inset and the end handle, so the first range
                    // cannot invert.
                    curStartX = (int) (x - dragOffset);
                    if (curStartX < MediaFileUtils.multiplyCeil(density, 16)) {
                        curStartX = MediaFileUtils.multiplyCeil(density, 16);
                    } else if (curStartX > curEndX) {
                        curStartX = curEndX;
                    }
                    // Converts pixels back to a fraction: with L = 16 and w = 300, curStartX = 91
                    // gives (91 - 16) / 300 = 0.25.
                    startFraction = (float) (curStartX - MediaFileUtils.multiplyCeil(density, 16)) / (float) w;
                    // A span limit of 0 skips its branch.
                    if (maxSpan != 0 && endFraction - startFraction > maxSpan) {
                        // When the range is too long, the end handle is moved to follow the start.
                        endFraction = startFraction + maxSpan;
                    } else if (minSpan != 0 && endFraction - startFraction < minSpan) {
                        // When the range is too short, the start is pushed back to keep minSpan,
                        // but never below 0.
                        startFraction = endFraction - minSpan;
                        if (startFraction < 0) {
                            startFraction = 0;
                        }
                    }
                    if (listener != null) {
                        // The dragged handle's fraction is passed as the progress argument, and
                        // the preview label is pinned to the same position.
                        listener.onRangeChanged(startFraction, endFraction, secondStartFraction, secondEndFraction, startFraction);


                        previewPosition = startFraction;
                        showPreview = true;
                    }
                    invalidate();
                    return true;
                } else if (draggingEndThumb) {
                    progressVisible = false;
                    curEndX = (int) (x - dragOffset);
                    // The end handle is held between start and secondStart, so the two ranges can
                    // touch but cannot overlap.
                    if (curEndX < curStartX) {
                        curEndX = curStartX;
                    } else if (curEndX > curFirstStartX) {
                        curEndX = curFirstStartX;
                    }


                    endFraction = (float) (curEndX - MediaFileUtils.multiplyCeil(density, 16)) / (float) w;
                    if (maxSpan != 0 && endFraction - startFraction > maxSpan) {
                        // When the range is too long, the start handle is pulled after the end.
                        startFraction = endFraction - maxSpan;

                    } else if (minSpan != 0 && endFraction - startFraction < minSpan) {
                        // When the range is too short, the end moves out to reach minSpan, capped
                        // at 1.
                        endFraction = startFraction + minSpan;
                        if (endFraction > 1) {
                            endFraction = 1;
                        }
                    }
                    if (listener != null) {
                        listener.onRangeChanged(startFraction, endFraction, secondStartFraction, secondEndFraction, endFraction);


                        previewPosition = endFraction;
                        showPreview = true;
                    }
                    invalidate();
                    return true;
                }else if (draggingSecondStart){
                    progressVisible = false;
                    curFirstStartX = (int) (x - secondDragOffset);
                    // The secondStart handle is held between end and secondEnd.
                    if (curFirstStartX < curEndX) {
                        curFirstStartX = curEndX;
                    } else if (curFirstStartX > curSecondEndX) {
                        curFirstStartX = curSecondEndX;
                    }
                    secondStartFraction = (float) (curFirstStartX - MediaFileUtils.multiplyCeil(density, 16)) / (float) w;
                    // The same span rules as for the first range, applied to the second range.
                    if (maxSpan != 0 && secondEndFraction - secondStartFraction > maxSpan) {
                        secondEndFraction = secondStartFraction + maxSpan;
                    } else if (minSpan != 0 && secondEndFraction - secondStartFraction < minSpan) {
                        secondStartFraction = secondEndFraction - minSpan;
                        if (secondStartFraction < 0) {
                            secondStartFraction = 0;
                        }
                    }
                    if (listener != null) {
                        listener.onRangeChanged(startFraction, endFraction, secondStartFraction, secondEndFraction, secondStartFraction);


                        previewPosition = secondStartFraction;
                        showPreview = true;
                    }
                    invalidate();
                    return true;
                }else if (draggingSecondEnd){
                    progressVisible = false;
                    curSecondEndX = (int) (x - secondDragOffset);
                    // The secondEnd handle is held between secondStart and the track's right end
                    // at L + w.
                    if (curSecondEndX < curFirstStartX) {
                        curSecondEndX = curFirstStartX;
                    } else if (curSecondEndX > w + MediaFileUtils.multiplyCeil(density, 16)) {
                        curSecondEndX = w + MediaFileUtils.multiplyCeil(density, 16);
                    }
                    secondEndFraction = (float) (curSecondEndX - MediaFileUtils.multiplyCeil(density, 16)) / (float) w;
                    if (maxSpan != 0 && secondEndFraction - secondStartFraction > maxSpan) {
                        secondStartFraction = secondEndFraction - maxSpan;
                    } else if (minSpan != 0 && secondEndFraction - secondStartFraction < minSpan) {
                        secondEndFraction = secondStartFraction + minSpan;
                        if (secondEndFraction > 1) {
                            secondEndFraction = 1;
                        }
                    }
                    if (listener != null) {
                        listener.onRangeChanged(startFraction, endFraction, secondStartFraction, secondEndFraction, secondEndFraction);


                        previewPosition = secondEndFraction;
                        showPreview = true;
                    }
                    invalidate();
                    return true;
                } else if(draggingProgress){
                    // The playhead follows the finger directly: the touch x minus the left inset,
                    // truncated to whole pixels, divided by w. For example, with L = 16 and w =
                    // 300, x = 166 gives 0.5.
                    progress = (float) ((int) (x - MediaFileUtils.multiplyCeil(density, 16))) /
                            (float) w;


                    // Clamped to 0..1. The two clamping branches leave progressVisible unchanged,
                    // so the line keeps its last visibility at either end of the track.
                    if (progress<0){
                        progress = 0;
                    }else if (progress>1){
                        progress = 1;
                    }else if ((progress >= startFraction && progress<=endFraction) || (progress>=secondStartFraction && progress<=secondEndFraction)){
                        progressVisible = true;
                    }else {
                        progressVisible=false;
                    }
                    if (listener != null && progressVisible) {
                        listener.onSeek(progress);
                    }
                    invalidate();
                    return true;
                }
            }else {
                // With start and secondEnd both armed, moving left keeps start and moving right
                // keeps secondEnd.
                if (deltaX<0 && draggingStartThumb && draggingSecondEnd){
                    draggingSecondEnd=false;
                }else if (deltaX > 0 && draggingStartThumb && draggingSecondEnd){
                    draggingStartThumb=false;
                }else if (deltaX<0 && draggingStartThumb && draggingSecondEnd){
                    draggingSecondEnd=false;
                }

                if (draggingStartThumb) {
                    progressVisible = false;
                    // In crop mode start is held between the left inset and secondEnd.
                    curStartX = (int) (x - dragOffset);
                    if (curStartX < MediaFileUtils.multiplyCeil(density, 16)) {
                        curStartX = MediaFileUtils.multiplyCeil(density, 16);
                    } else if (curStartX > curSecondEndX) {
                        curStartX = curSecondEndX;
                    }


                    startFraction = (float) (curStartX - MediaFileUtils.multiplyCeil(density, 16)) / (float) w;
                    // Span limits apply to the single range from start to secondEnd.
                    if (maxSpan != 0 && secondEndFraction - startFraction > maxSpan) {
                        secondEndFraction = startFraction + maxSpan;
                    } else if (minSpan != 0 && secondEndFraction - startFraction < minSpan) {
                        startFraction = secondEndFraction - minSpan;
                        if (startFraction < 0) {
                            startFraction = 0;
                        }
                    }
                    if (listener != null) {
                        // The unused middle handles are reported as -1.
                        listener.onRangeChanged(startFraction, -1, -1, secondEndFraction, startFraction);


                        previewPosition = startFraction;
                        showPreview = true;
                    }
                    invalidate();
                    return true;
                } else if (draggingSecondEnd) {
                    progressVisible = false;
                    curSecondEndX = (int) (x - secondDragOffset);
                    // secondEnd is held between start and the track's right end at L + w.
                    if (curSecondEndX < curStartX) {
                        curSecondEndX = curStartX;
                    } else if (curSecondEndX > w + MediaFileUtils.multiplyCeil(density, 16)) {
                        curSecondEndX = w + MediaFileUtils.multiplyCeil(density, 16);
                    }


                    secondEndFraction = (float) (curSecondEndX - MediaFileUtils.multiplyCeil(density, 16)) / (float) w;


                    if (maxSpan != 0 && secondEndFraction - startFraction > maxSpan) {
                        startFraction = secondEndFraction - maxSpan;
                    } else if (minSpan != 0 && secondEndFraction - startFraction < minSpan) {
                        secondEndFraction = startFraction + minSpan;
                        if (secondEndFraction > 1) {
                            secondEndFraction = 1;
                        }
                    }
                    if (listener != null) {
                        listener.onRangeChanged(startFraction, -1, -1, secondEndFraction, secondEndFraction);


                        previewPosition = secondEndFraction;
                        showPreview = true;
                    }
                    invalidate();
                    return true;
                } else if(draggingProgress){
                    progress = (float) ((int) (x - MediaFileUtils.multiplyCeil(density, 16))) /
                            (float) w;


                    if (progress<0){
                        progress = 0;
                    }else if (progress>1){
                        progress = 1;
                    }else if (progress >= startFraction && progress<=secondEndFraction){
                        progressVisible = true;
                    }else {
                        progressVisible=false;
                    }
                    if (listener != null && progressVisible) {
                        listener.onSeek(progress);
                    }
                    invalidate();
                    return true;
                }
            }


        }
        // Covers actions other than down, up, cancel and move, and moves with nothing armed; all
        // are reported as not handled.
        return false;
    }



    public void setColor(int color) {
        fillPaint.setColor(color);
    }



    /**
     * Drops the previous retriever and frames, then opens the new path. If setDataSource throws,
     * the error is printed and the new retriever stays set. The redraw then finds no frames and no
     * task, so it starts loadFrame(0).
     */
    public void setVideoPath(String path) {
        releaseResources();
        retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        invalidate();
    }

    public void setListener(TimelineListener listener) {
        this.listener = listener;
    }

    /**
     * Requests thumbnail frameNum on a background task, and once that frame is added on the UI
     * thread it requests frameNum + 1, so frames decode one at a time and in order. The chain
     * continues while frameNum < frameCount, so slots 0 through frameCount are requested. Only the
     * call for frame 0 computes frame size, count and interval, using the width measured at that
     * moment.
     */
    private void loadFrame(final int frameNum) {
        System.out.println("frameNum "+frameNum);
        if (retriever == null)
            return;
        if (frameNum == 0) {
            if (roundFrames) {
                // Round frames are 56-unit squares placed every half frame, so the count is the
                // width after the inset divided by half a frame, rounded up. For example, 344 px
                // of width and a 56 px frame give 344 / 28 = 12.29, rounded up to 13.
                frameHeight  = MediaFileUtils.multiplyCeil(density, 56);
                frameWidth   = MediaFileUtils.multiplyCeil(density, 56);
                frameCount   = (int) Math.ceil((float) (getMeasuredWidth() - MediaFileUtils.multiplyCeil(density, 16)) / (frameHeight / 2.0F));
            } else {
                // The count is how many 40-unit frames fit, rounded down, and the width is then
                // stretched so those frames fill the track. For example, 344 px of width and a 40
                // px height give 8 frames of ceil(344 / 8) = 43 px each.
                frameHeight  = MediaFileUtils.multiplyCeil(density, 40);
                frameCount   = (getMeasuredWidth() - MediaFileUtils.multiplyCeil(density, 16)) / frameHeight;
                frameWidth  = (int) Math.ceil((float) (getMeasuredWidth() - MediaFileUtils.multiplyCeil(density, 16)) / frameCount);
            }
            // Slot i is taken at i * frameInterval. For example, a 10000 ms video with 8 slots
            // gives 1250 ms, so slot 3 is requested at 3750 ms, which is 3750000 microseconds.
            frameInterval = duration / frameCount;
        }
        // Each step builds a fresh task that captures frameNum; frameTask holds the latest one,
        // which is the task a cancel has to stop.
        frameTask = new AsyncTask<Integer, Integer, Bitmap>() {
            // Set from the execute argument on the worker thread; it equals frameNum.
            private int frameIndex = 0;

            @Override
            protected Bitmap doInBackground(Integer... objects) {
                return decodeFrame(objects);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                addFrame(bitmap);
            }

            // Runs on a worker thread. Cancellation is checked before taking LOCK and again inside
            // it, and retriever is rechecked there because releaseResources may have set it to
            // null in the meantime. The decode holds LOCK throughout, so a release waits until it
            // finishes. Exceptions are printed, not rethrown.
            protected Bitmap decodeFrame(Integer... objects) {
                frameIndex = objects[0];

                if (isCancelled())
                    return null;
                Bitmap bitmap = null;
                synchronized (LOCK) {
                if (isCancelled() || retriever == null)
                    return null;
                try {
                    System.out.println("frameNum-"+(frameInterval * frameIndex * 1000));
                    // From API 27 the retriever returns a frame already scaled to frameWidth by
                    // frameHeight bounds; older versions fetch the full frame and scale it below.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                        // The time is the interval in milliseconds times the slot index times
                        // 1000, giving microseconds. OPTION_CLOSEST_SYNC returns the sync frame
                        // nearest that time rather than an exact frame.
                        bitmap = retriever.getScaledFrameAtTime(frameInterval * frameIndex * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC,
                                frameWidth, frameHeight);
                    } else {
                        bitmap = retriever.getFrameAtTime(frameInterval * frameIndex * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                        if (bitmap != null) {
                            Bitmap originalBitmap = bitmap;
                            // The thumbnail bitmap is exactly frameWidth by frameHeight, and it
                            // takes the source frame's pixel config.
                            bitmap = Bitmap.createBitmap(frameWidth, frameHeight, originalBitmap.getConfig());
                            Canvas canvas = new Canvas(bitmap);

                            float scaleX = (float) frameWidth / originalBitmap.getWidth();
                            float scaleY = (float) frameHeight / originalBitmap.getHeight();
                            // Using the larger scale makes the frame cover the thumbnail in both
                            // directions, and the overflow falls outside the canvas. For a
                            // 1920x1080 frame drawn into 43x40, scaleX is 0.0224 and scaleY 0.037,
                            // so the frame is drawn at 71x40 with left = -14.
                            float scale = (scaleX > scaleY) ? scaleX : scaleY;

                            int width = (int) (originalBitmap.getWidth() * scale);
                            int height = (int) (originalBitmap.getHeight() * scale);
                            // Center the scaled frame inside the thumbnail
                            int left = (frameWidth - width) / 2;
                            int top = (frameHeight - height) / 2;
                            Rect srcRect = new Rect(0, 0, originalBitmap.getWidth(), originalBitmap.getHeight());
                            Rect dstRect = new Rect(left, top, left + width, top + height);
                            canvas.drawBitmap(originalBitmap, srcRect, dstRect, null);
                            // The full-size source is no longer needed once it has been drawn into
                            // the thumbnail.
                            originalBitmap.recycle();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                }
                return bitmap;
            }

            // Runs on the UI thread through onPostExecute. A cancelled task adds nothing and ends
            // the chain; otherwise the bitmap, even when null, fills the next slot and the next
            // frame is requested.
            protected void addFrame(Bitmap bitmap) {
                if (!isCancelled()) {
                    frames.add(bitmap);
                    invalidate();
                    if (frameNum < frameCount) {
                        loadFrame(frameNum + 1);
                    }
                }
            }
        };
        // Runs on the shared thread pool rather than the serial default executor. Frame order
        // still holds because each next task is started only from addFrame.
        frameTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, frameNum);
    }

    /**
     * Releases the retriever under LOCK so no decode is in the middle of a call, then recycles
     * every thumbnail, empties the list and cancels the running task. Afterwards retriever is
     * null, so the loadFrame(0) that onDraw starts returns at once, and touches are declined until
     * setVideoPath is called again.
     */
    public void releaseResources() {
        synchronized (LOCK) {
            try {
                if (retriever != null) {
                    retriever.release();
                    retriever = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        for (int i = 0; i < frames.size(); i++) {
            Bitmap bitmap = frames.get(i);
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        frames.clear();
        if (frameTask != null) {
            // cancel(true) also interrupts the worker thread, and a cancelled task's result goes
            // to onCancelled instead of onPostExecute, so it never reaches addFrame.
            frameTask.cancel(true);
            frameTask = null;
        }
    }




    /**
     * Stores the playhead fraction without clamping it or changing progressVisible, then redraws.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * Performs the same bitmap and task cleanup as releaseResources but keeps the retriever. The
     * redraw it requests therefore starts loading again from frame 0, with sizes computed for the
     * current width.
     */
    public void clearFrames() {
        for (int i = 0; i < frames.size(); i++) {
            Bitmap bitmap = frames.get(i);
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
        frames.clear();
        if (frameTask != null) {
            frameTask.cancel(true);
            frameTask = null;
        }
        invalidate();
    }

    /**
     * Only the width is compared, because frame size and count depend on the width alone. The
     * first measure also differs from the initial 0 and clears the still empty list.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);

        if (lastMeasuredWidth != measuredWidth) {
            clearFrames();
            lastMeasuredWidth = measuredWidth;
        }
    }

    /**
     * Draws, from back to front, the Total label and the time label, then inside a clip the
     * thumbnails, the dimming over unselected parts and the range frames, and finally the handle
     * knobs and the playhead. Both modes follow this order; crop mode draws one range from start
     * to secondEnd. Pixel positions are recomputed from the fractions on every pass, the same way
     * onTouchEvent computes them.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (!cropMode){
            int w = getMeasuredWidth() - MediaFileUtils.multiplyCeil(density, 36);
            int curStartX = MediaFileUtils.multiplyCeil(density, 16) + (int) (w * startFraction);
            int curEndX = MediaFileUtils.multiplyCeil(density, 16) + (int) (w * endFraction);

            int curFirstStartX = MediaFileUtils.multiplyCeil(density, 16) + (int) (w * secondStartFraction);
            int curSecondEndX = MediaFileUtils.multiplyCeil(density, 16) + (int) (w * secondEndFraction);

            // Selected time is the sum of both range lengths times duration. With ranges 0..0.4
            // and 0.6..1 over 10000 ms this is 0.8 * 10000 = 8000, drawn as Total 0:08.0.
            float capturedDuration = (endFraction - startFraction + secondEndFraction - secondStartFraction) * duration;
            String capturedDurationText = "Total " + formatTime((long) capturedDuration);

            if (totalTextWidth== -1){
                textPaint.getTextBounds(capturedDurationText, 0, capturedDurationText.length(), textBounds);
                totalTextWidth = textBounds.width();
            }

            // Right-aligned using the width measured on the first pass, with its baseline on the
            // 16-unit line above the strip.
            canvas.drawText(capturedDurationText, getMeasuredWidth() - totalTextWidth, MediaFileUtils.multiplyCeil(density, 16), textPaint);

            // During a handle drag the progress time label follows previewPosition on a dark box
            // that extends 4 units past the text on each side; otherwise the label is drawn
            // starting at w / 2.
            if (showPreview) {
                String progressText = formatTime((long) (progress * duration));
                textPaint.getTextBounds(progressText, 0, progressText.length(), textBounds);

                canvas.drawRect(MediaFileUtils.multiplyCeil(density, 16) + (int) (previewPosition * w) - MediaFileUtils.multiplyCeil(density, 4), 0, MediaFileUtils.multiplyCeil(density, 16) + (int) (previewPosition * w) + textBounds.width() + MediaFileUtils.multiplyCeil(density, 4), MediaFileUtils.multiplyCeil(density, 16), previewBackgroundPaint);
                canvas.drawText(progressText, MediaFileUtils.multiplyCeil(density, 16) + (int) (previewPosition * w), MediaFileUtils.multiplyCeil(density, 16), textPaint);
            } else {
                canvas.drawText(formatTime((long) (progress * duration)), w / 2, MediaFileUtils.multiplyCeil(density, 16), textPaint);
            }

            canvas.save();
            // The clip covers the strip area, from 14 units left to 18 units past w and from 18 to
            // 68 units high, so thumbnails wider than the track are cut at its edge.
            canvas.clipRect(MediaFileUtils.multiplyCeil(density, 14), MediaFileUtils.multiplyCeil(density, 18), w + MediaFileUtils.multiplyCeil(density, 18), MediaFileUtils.multiplyCeil(density, 68));


            // An empty list with no task means nothing is loading, so the first draw after a clear
            // or a new video starts the chain; the frames appear on later passes.
            if (frames.isEmpty() && frameTask == null) {
                loadFrame(0);
            } else {
                int index = 0;
                for (int a = 0; a < frames.size(); a++) {
                    Bitmap bitmap = frames.get(a);
                    if (bitmap != null) {
                        // Slot i starts at the left inset plus i steps, where a step is
                        // frameWidth, or half of it in round mode, in which each frame is drawn at
                        // 28 units.
                        int x = MediaFileUtils.multiplyCeil(density, 16) +  (roundFrames ? frameWidth / 2 : frameWidth) * index;
                        int y = MediaFileUtils.multiplyCeil(density, 22);
                        if (roundFrames) {
                            roundDstRect.set(x, y, x + MediaFileUtils.multiplyCeil(density, 28), y + MediaFileUtils.multiplyCeil(density, 28));
                            // roundSrcRect takes the central square of the 56-unit bitmap and
                            // scales it into the 28-unit slot.
                            canvas.drawBitmap(bitmap, roundSrcRect, roundDstRect, null);
                        } else {
                            // Drawn unscaled at the bitmap's own pixel size, with its top-left
                            // corner at the slot origin.
                            canvas.drawBitmap(bitmap, x, y, null);
                        }
                    }
                    index++;
                }
            }


            int top = MediaFileUtils.multiplyCeil(density, 22);
            int bottom = MediaFileUtils.multiplyCeil(density, 64);

            // Dims the unselected track: left of start, the gap from end to secondStart, and from
            // secondEnd to the strip's right edge. The last two areas start 2 units right of their
            // handle.
            canvas.drawRect(MediaFileUtils.multiplyCeil(density, 16), top, curStartX, MediaFileUtils.multiplyCeil(density, 62), borderPaint);
            canvas.drawRect(MediaFileUtils.multiplyCeil(density, 2) + curEndX, top,MediaFileUtils.multiplyCeil(density, 2) +  curFirstStartX, MediaFileUtils.multiplyCeil(density, 62), borderPaint);
            canvas.drawRect(MediaFileUtils.multiplyCeil(density, 2) + curSecondEndX, top, MediaFileUtils.multiplyCeil(density, 18) + w, MediaFileUtils.multiplyCeil(density, 62), borderPaint);

            // The range whose handle is being dragged is framed in the active color, the other one in white
            if (draggingStartThumb || (draggingEndThumb && !draggingSecondStart)) {
                // Each range frame is made of two 4-unit vertical bars centred on its handles,
                // plus bars along the top and bottom of the strip.
                fillPaint.setColor(Color.WHITE);
                canvas.drawRect(curFirstStartX - MediaFileUtils.multiplyCeil(density, 2), MediaFileUtils.multiplyCeil(density, 18),curFirstStartX +MediaFileUtils.multiplyCeil(density, 2), bottom +MediaFileUtils.multiplyCeil(density, 2), fillPaint);
                canvas.drawRect(curSecondEndX - MediaFileUtils.multiplyCeil(density, 2), MediaFileUtils.multiplyCeil(density, 18),curSecondEndX +MediaFileUtils.multiplyCeil(density, 2), bottom +MediaFileUtils.multiplyCeil(density, 2), fillPaint);
                canvas.drawRect(curFirstStartX, MediaFileUtils.multiplyCeil(density, 18), curSecondEndX - MediaFileUtils.multiplyCeil(density, 2), top, fillPaint);
                canvas.drawRect(curFirstStartX, bottom - MediaFileUtils.multiplyCeil(density, 2), curSecondEndX, bottom +MediaFileUtils.multiplyCeil(density, 2), fillPaint);
                // The dragged first range is drawn after the white second range, so it shows on
                // top where the two ranges touch.
                fillPaint.setColor(activeHandleColor);
                canvas.drawRect(curStartX - MediaFileUtils.multiplyCeil(density, 2), MediaFileUtils.multiplyCeil(density, 18), curStartX +MediaFileUtils.multiplyCeil(density, 2), bottom + MediaFileUtils.multiplyCeil(density, 2), fillPaint);
                canvas.drawRect(curEndX - MediaFileUtils.multiplyCeil(density, 2), MediaFileUtils.multiplyCeil(density, 18),curEndX +MediaFileUtils.multiplyCeil(density, 2), bottom + MediaFileUtils.multiplyCeil(density, 2), fillPaint);
                canvas.drawRect(curStartX, MediaFileUtils.multiplyCeil(density, 18), curEndX - MediaFileUtils.multiplyCeil(density, 2), top, fillPaint);
                canvas.drawRect(curStartX, bottom - MediaFileUtils.multiplyCeil(density, 2), curEndX, bottom + MediaFileUtils.multiplyCeil(density, 2), fillPaint);
                // Reset to white because the playhead core drawn later also uses fillPaint.
                fillPaint.setColor(Color.WHITE);
            } else if ((draggingSecondStart && !draggingEndThumb) || draggingSecondEnd) {
                fillPaint.setColor(Color.WHITE);
                canvas.drawRect(curStartX - MediaFileUtils.multiplyCeil(density, 2), MediaFileUtils.multiplyCeil(density, 18),curStartX +MediaFileUtils.multiplyCeil(density, 2), bottom + MediaFileUtils.multiplyCeil(density, 2), fillPaint);
                canvas.drawRect(curEndX - MediaFileUtils.multiplyCeil(density, 2), MediaFileUtils.multiplyCeil(density, 18),curEndX +MediaFileUtils.multiplyCeil(density, 2), bottom + MediaFileUtils.multiplyCeil(density, 2), fillPaint);
                canvas.drawRect(curStartX, MediaFileUtils.multiplyCeil(density, 18), curEndX - MediaFileUtils.multiplyCeil(density, 2), top, fillPaint);
                canvas.drawRect(curStartX, bottom - MediaFileUtils.multiplyCeil(density, 2), curEndX, bottom + MediaFileUtils.multiplyCeil(density, 2), fillPaint);





                // The second range is framed in the active color, over the white first range.
                fillPaint.setColor(activeHandleColor);
                canvas.drawRect(curFirstStartX - MediaFileUtils.multiplyCeil(density, 2), MediaFileUtils.multiplyCeil(density, 18),curFirstStartX +MediaFileUtils.multiplyCeil(density, 2), bottom +MediaFileUtils.multiplyCeil(density, 2), fillPaint);
                canvas.drawRect(curSecondEndX - MediaFileUtils.multiplyCeil(density, 2), MediaFileUtils.multiplyCeil(density, 18),curSecondEndX +MediaFileUtils.multiplyCeil(density, 2), bottom + MediaFileUtils.multiplyCeil(density, 2), fillPaint);
                canvas.drawRect(curFirstStartX, MediaFileUtils.multiplyCeil(density, 18), curSecondEndX - MediaFileUtils.multiplyCeil(density, 2), top, fillPaint);
                canvas.drawRect(curFirstStartX, bottom - MediaFileUtils.multiplyCeil(density, 2), curSecondEndX, bottom + MediaFileUtils.multiplyCeil(density, 2), fillPaint);
                fillPaint.setColor(Color.WHITE);
            } else {
                // Reached when no handle is dragged, and also while end and secondStart are both
                // still armed; both ranges are then framed in white.
                fillPaint.setColor(Color.WHITE);
                canvas.drawRect(curStartX - MediaFileUtils.multiplyCeil(density, 2), MediaFileUtils.multiplyCeil(density, 18), curStartX +MediaFileUtils.multiplyCeil(density, 2), bottom + MediaFileUtils.multiplyCeil(density, 2), fillPaint);
                canvas.drawRect(curEndX - MediaFileUtils.multiplyCeil(density, 2), MediaFileUtils.multiplyCeil(density, 18),curEndX +MediaFileUtils.multiplyCeil(density, 2), bottom + MediaFileUtils.multiplyCeil(density, 2), fillPaint);
                canvas.drawRect(curStartX, MediaFileUtils.multiplyCeil(density, 18), curEndX - MediaFileUtils.multiplyCeil(density, 2), top, fillPaint);
                canvas.drawRect(curStartX, bottom - MediaFileUtils.multiplyCeil(density, 2), curEndX, bottom + MediaFileUtils.multiplyCeil(density, 2), fillPaint);
                canvas.drawRect(curFirstStartX - MediaFileUtils.multiplyCeil(density, 2), MediaFileUtils.multiplyCeil(density, 18),curFirstStartX +MediaFileUtils.multiplyCeil(density, 2), bottom +MediaFileUtils.multiplyCeil(density, 2), fillPaint);
                canvas.drawRect(curSecondEndX - MediaFileUtils.multiplyCeil(density, 2), MediaFileUtils.multiplyCeil(density, 18),curSecondEndX +MediaFileUtils.multiplyCeil(density, 2), bottom +MediaFileUtils.multiplyCeil(density, 2), fillPaint);
                canvas.drawRect(curFirstStartX, MediaFileUtils.multiplyCeil(density, 18), curSecondEndX - MediaFileUtils.multiplyCeil(density, 2), top, fillPaint);
                canvas.drawRect(curFirstStartX, bottom - MediaFileUtils.multiplyCeil(density, 2), curSecondEndX, bottom +MediaFileUtils.multiplyCeil(density, 2), fillPaint);
            }



            canvas.restore();

            // Each knob is a circle whose radius is twice the 4-unit bar width, centred on its
            // handle's bar. It takes the active paint only when its handle is the single armed
            // flag.
            thumbRect.set(curStartX - MediaFileUtils.multiplyCeil(density, 2), MediaFileUtils.multiplyCeil(density, 20), curStartX + MediaFileUtils.multiplyCeil(density, 2), bottom);
            if (draggingStartThumb && !draggingEndThumb && !draggingSecondStart && ! draggingSecondEnd) {
                canvas.drawCircle(thumbRect.centerX(), thumbRect.centerY(), thumbRect.width() * 2, activeHandlePaint);
            } else {
                canvas.drawCircle(thumbRect.centerX(), thumbRect.centerY(), thumbRect.width() * 2, handlePaint);
            }

            thumbRect.set(curEndX - MediaFileUtils.multiplyCeil(density, 2), MediaFileUtils.multiplyCeil(density, 20), curEndX +MediaFileUtils.multiplyCeil(density, 2), bottom);
            if (!draggingStartThumb && draggingEndThumb && !draggingSecondStart && !draggingSecondEnd) {
                canvas.drawCircle(thumbRect.centerX(), thumbRect.centerY(), thumbRect.width() * 2, activeHandlePaint);
            } else {
                canvas.drawCircle(thumbRect.centerX(), thumbRect.centerY(), thumbRect.width() * 2, handlePaint);
            }

            thumbRect.set(curFirstStartX - MediaFileUtils.multiplyCeil(density, 2), MediaFileUtils.multiplyCeil(density, 20), curFirstStartX + MediaFileUtils.multiplyCeil(density, 2), bottom);
            if (!draggingStartThumb && !draggingEndThumb && draggingSecondStart && !draggingSecondEnd) {
                canvas.drawCircle(thumbRect.centerX(), thumbRect.centerY(), thumbRect.width() * 2, activeHandlePaint);
            } else {
                canvas.drawCircle(thumbRect.centerX(), thumbRect.centerY(), thumbRect.width() * 2, handlePaint);
            }

            thumbRect.set(curSecondEndX - MediaFileUtils.multiplyCeil(density, 2), MediaFileUtils.multiplyCeil(density, 20), curSecondEndX +MediaFileUtils.multiplyCeil(density, 2), bottom);
            if (!draggingStartThumb && !draggingEndThumb && !draggingSecondStart && draggingSecondEnd) {
                canvas.drawCircle(thumbRect.centerX(), thumbRect.centerY(), thumbRect.width() * 2, activeHandlePaint);
            } else {
                canvas.drawCircle(thumbRect.centerX(), thumbRect.centerY(), thumbRect.width() * 2, handlePaint);
            }

            // The playhead is a 3-unit dark rounded bar with a 2-unit fillPaint bar on top, which
            // gives it a dark edge on each side.
            if (progressVisible) {
                // Unlike the handles, the playhead x is not truncated to an int, so it can fall
                // between pixels.
                float previewLeft = MediaFileUtils.multiplyCeil(density, 16) + w * progress;
                thumbRect.set(previewLeft - MediaFileUtils.multiplyCeil(density, 1.5F), MediaFileUtils.multiplyCeil(density, 18), previewLeft + MediaFileUtils.multiplyCeil(density, 1.5F), MediaFileUtils.multiplyCeil(density, 66));
                canvas.drawRoundRect(thumbRect, MediaFileUtils.multiplyCeil(density, 1), MediaFileUtils.multiplyCeil(density, 1), borderPaint);
                thumbRect.set(previewLeft - MediaFileUtils.multiplyCeil(density, 1), MediaFileUtils.multiplyCeil(density, 18), previewLeft + MediaFileUtils.multiplyCeil(density, 1), MediaFileUtils.multiplyCeil(density, 66));
                canvas.drawRoundRect(thumbRect,MediaFileUtils.multiplyCeil(density, 1), MediaFileUtils.multiplyCeil(density, 1), fillPaint);
            }
        }else {
            // In crop mode curEndX marks secondEnd, the right handle of the single range.
            int w = getMeasuredWidth() - MediaFileUtils.multiplyCeil(density, 36);
            int curStartX = MediaFileUtils.multiplyCeil(density, 16) + (int) (w * startFraction);
            int curEndX = MediaFileUtils.multiplyCeil(density, 16) + (int) (w * secondEndFraction);

            // Selected time is one span; for 0.1..0.6 over 10000 ms it is 5000 ms, shown as Total
            // 0:05.0.
            float capturedDuration = (secondEndFraction - startFraction) * duration;
            String capturedDurationText = "Total " + formatTime((long) capturedDuration);

            if (totalTextWidth== -1){
                textPaint.getTextBounds(capturedDurationText, 0, capturedDurationText.length(), textBounds);
                totalTextWidth = textBounds.width();
            }

            canvas.drawText(capturedDurationText, getMeasuredWidth() - totalTextWidth, MediaFileUtils.multiplyCeil(density, 16), textPaint);

            if (showPreview) {
                String progressText = formatTime((long) (progress * duration));
                textPaint.getTextBounds(progressText, 0, progressText.length(), textBounds);

                canvas.drawRect(MediaFileUtils.multiplyCeil(density, 16) + (int) (previewPosition * w) - MediaFileUtils.multiplyCeil(density, 4), 0, MediaFileUtils.multiplyCeil(density, 16) + (int) (previewPosition * w) + textBounds.width() + MediaFileUtils.multiplyCeil(density, 4), MediaFileUtils.multiplyCeil(density, 16), previewBackgroundPaint);
                canvas.drawText(progressText, MediaFileUtils.multiplyCeil(density, 16) + (int) (previewPosition * w), MediaFileUtils.multiplyCeil(density, 16), textPaint);
            } else {
                canvas.drawText(formatTime((long) (progress * duration)), w / 2, MediaFileUtils.multiplyCeil(density, 16), textPaint);
            }

            canvas.save();
            canvas.clipRect(MediaFileUtils.multiplyCeil(density, 14), MediaFileUtils.multiplyCeil(density, 18), MediaFileUtils.multiplyCeil(density, 18) + w, MediaFileUtils.multiplyCeil(density, 68));


            if (frames.isEmpty() && frameTask == null) {
                loadFrame(0);
            } else {
                int index = 0;
                for (int a = 0; a < frames.size(); a++) {
                    Bitmap bitmap = frames.get(a);
                    if (bitmap != null) {
                        int x = MediaFileUtils.multiplyCeil(density, 16) + (roundFrames ? frameWidth / 2 : frameWidth) * index;
                        int y = MediaFileUtils.multiplyCeil(density, 22);
                        if (roundFrames) {
                            roundDstRect.set(x, y, x + MediaFileUtils.multiplyCeil(density, 28), y + MediaFileUtils.multiplyCeil(density, 28));
                            canvas.drawBitmap(bitmap, roundSrcRect, roundDstRect, null);
                        } else {
                            canvas.drawBitmap(bitmap, x, y, null);
                        }
                    }
                    index++;
                }
            }


            int top = MediaFileUtils.multiplyCeil(density, 22);
            int bottom = MediaFileUtils.multiplyCeil(density, 64);



            canvas.drawRect(MediaFileUtils.multiplyCeil(density, 16), top, curStartX, MediaFileUtils.multiplyCeil(density, 62), borderPaint);
            // Only two areas are dimmed: left of start and right of secondEnd.
            canvas.drawRect(MediaFileUtils.multiplyCeil(density, 2) + curEndX, top, MediaFileUtils.multiplyCeil(density, 18) + w, MediaFileUtils.multiplyCeil(density, 62), borderPaint);


            // Dragging either handle frames the whole range in the active color.
            if (draggingStartThumb) {
                fillPaint.setColor(activeHandleColor);
                canvas.drawRect(curStartX - MediaFileUtils.multiplyCeil(density, 2), MediaFileUtils.multiplyCeil(density, 18), curStartX +MediaFileUtils.multiplyCeil(density, 2), bottom + MediaFileUtils.multiplyCeil(density, 2), fillPaint);
                canvas.drawRect(curEndX - MediaFileUtils.multiplyCeil(density, 2), MediaFileUtils.multiplyCeil(density, 18),curEndX +MediaFileUtils.multiplyCeil(density, 2), bottom + MediaFileUtils.multiplyCeil(density, 2), fillPaint);
                canvas.drawRect(curStartX, MediaFileUtils.multiplyCeil(density, 18), curEndX - MediaFileUtils.multiplyCeil(density, 2), top, fillPaint);
                canvas.drawRect(curStartX, bottom - MediaFileUtils.multiplyCeil(density, 2), curEndX, bottom + MediaFileUtils.multiplyCeil(density, 2), fillPaint);
                fillPaint.setColor(Color.WHITE);
            } else if (draggingSecondEnd){
                fillPaint.setColor(activeHandleColor);

                canvas.drawRect(curStartX - MediaFileUtils.multiplyCeil(density, 2), MediaFileUtils.multiplyCeil(density, 18), curStartX +MediaFileUtils.multiplyCeil(density, 2), bottom + MediaFileUtils.multiplyCeil(density, 2), fillPaint);
                canvas.drawRect(curEndX - MediaFileUtils.multiplyCeil(density, 2), MediaFileUtils.multiplyCeil(density, 18),curEndX +MediaFileUtils.multiplyCeil(density, 2), bottom + MediaFileUtils.multiplyCeil(density, 2), fillPaint);
                canvas.drawRect(curStartX, MediaFileUtils.multiplyCeil(density, 18), curEndX - MediaFileUtils.multiplyCeil(density, 2), top, fillPaint);
                canvas.drawRect(curStartX, bottom - MediaFileUtils.multiplyCeil(density, 2), curEndX, bottom + MediaFileUtils.multiplyCeil(density, 2), fillPaint);
                fillPaint.setColor(Color.WHITE);
            } else {
                fillPaint.setColor(Color.WHITE);
                canvas.drawRect(curStartX - MediaFileUtils.multiplyCeil(density, 2), MediaFileUtils.multiplyCeil(density, 18), curStartX +MediaFileUtils.multiplyCeil(density, 2), bottom + MediaFileUtils.multiplyCeil(density, 2), fillPaint);
                canvas.drawRect(curStartX, MediaFileUtils.multiplyCeil(density, 18), curEndX - MediaFileUtils.multiplyCeil(density, 2), top, fillPaint);
                canvas.drawRect(curStartX, bottom - MediaFileUtils.multiplyCeil(density, 2), curEndX, bottom + MediaFileUtils.multiplyCeil(density, 2), fillPaint);
                canvas.drawRect(curEndX - MediaFileUtils.multiplyCeil(density, 2), MediaFileUtils.multiplyCeil(density, 18), curEndX +MediaFileUtils.multiplyCeil(density, 2), bottom + MediaFileUtils.multiplyCeil(density, 2), fillPaint);
                canvas.drawRect(curStartX, MediaFileUtils.multiplyCeil(density, 18), curEndX - MediaFileUtils.multiplyCeil(density, 2), top, fillPaint);
                canvas.drawRect(curStartX, bottom - MediaFileUtils.multiplyCeil(density, 2), curEndX, bottom + MediaFileUtils.multiplyCeil(density, 2), fillPaint);
            }

            canvas.restore();

            thumbRect.set(curStartX - MediaFileUtils.multiplyCeil(density, 2), MediaFileUtils.multiplyCeil(density, 20), curStartX + MediaFileUtils.multiplyCeil(density, 2), bottom);
            // The start knob is active unless secondEnd is armed as well; the end knob is active
            // only when secondEnd alone is armed.
            if (draggingStartThumb && !draggingSecondEnd) {
                canvas.drawCircle(thumbRect.centerX(), thumbRect.centerY(), thumbRect.width() * 2, activeHandlePaint);
            } else {
                canvas.drawCircle(thumbRect.centerX(), thumbRect.centerY(), thumbRect.width() * 2, handlePaint);
            }

            thumbRect.set(curEndX - MediaFileUtils.multiplyCeil(density, 2), MediaFileUtils.multiplyCeil(density, 20), curEndX +MediaFileUtils.multiplyCeil(density, 2), bottom);
            if (!draggingStartThumb && ! draggingEndThumb && !draggingSecondStart && draggingSecondEnd) {
                canvas.drawCircle(thumbRect.centerX(), thumbRect.centerY(), thumbRect.width() * 2, activeHandlePaint);
            } else {
                canvas.drawCircle(thumbRect.centerX(), thumbRect.centerY(), thumbRect.width() * 2, handlePaint);
            }


            if (progressVisible) {
                float previewLeft = MediaFileUtils.multiplyCeil(density, 16) + w * progress;
                thumbRect.set(previewLeft - MediaFileUtils.multiplyCeil(density, 1.5F), MediaFileUtils.multiplyCeil(density, 18), previewLeft + MediaFileUtils.multiplyCeil(density, 1.5F), MediaFileUtils.multiplyCeil(density, 66));
                canvas.drawRoundRect(thumbRect, MediaFileUtils.multiplyCeil(density, 1), MediaFileUtils.multiplyCeil(density, 1), borderPaint);
                thumbRect.set(previewLeft - MediaFileUtils.multiplyCeil(density, 1), MediaFileUtils.multiplyCeil(density, 18), previewLeft + MediaFileUtils.multiplyCeil(density, 1), MediaFileUtils.multiplyCeil(density, 66));
                canvas.drawRoundRect(thumbRect,MediaFileUtils.multiplyCeil(density, 1), MediaFileUtils.multiplyCeil(density, 1), fillPaint);
            }
        }

    }


    /**
     * Formats milliseconds as minutes:seconds.tenths, with minutes taken modulo 60 so hours are
     * not shown. For 83450 ms: minutes 1, seconds 83 - 60 = 23, tenths (83450 - 83000) / 100 = 4,
     * giving 1:23.4. For 3700000 ms the result is 1:40.0.
     */
    private String formatTime(long millis) {
        return String.format(Locale.ENGLISH, "%d:%02d.%d",

                TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis)),
                TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis)),
                (millis-TimeUnit.SECONDS.toMillis(TimeUnit.MILLISECONDS.toSeconds(millis))) /100
        );
    }

    /**
     * Position 0 selects crop mode and any other value the two-range mode. Fractions change, and
     * the listener is told, only when a listener is set; without one only the mode flag changes.
     * Leaving crop mode restores the 0..0.4 and 0.6..1 split when start and end are both -1, and
     * otherwise reports the current fractions. Entering crop mode resets the range to the whole
     * track, 0..1, while end and secondStart keep their stored values.
     */
    public void setCropMode(int position) {
        cropMode = position==0;
        if (listener!=null) {
            if (!cropMode) {
                if (endFraction == -1 && startFraction == -1) {
                    startFraction = 0f;
                    endFraction = .4f;
                    secondStartFraction = 0.6f;
                    secondEndFraction = 1f;
                }
                listener.onRangeChanged(startFraction, endFraction, secondStartFraction, secondEndFraction, startFraction);
            }else {
                startFraction =0f;
                secondEndFraction=1f;
                listener.onRangeChanged(0f, -1, -1, 1f, 0f);
            }
        }
        invalidate();
    }
}
