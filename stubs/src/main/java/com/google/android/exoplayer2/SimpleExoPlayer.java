// Stand-in for ExoPlayer 2.x (not served by any registry): a plain player that's timeline, position
// and states follow the clock; it decodes and renders nothing.
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Plays a MediaSource's windows in order: prepare makes it READY (ENDED with no windows), and while
 * it plays (READY and playWhenReady) its position follows the clock times the speed. At a window's
 * end it goes on with the next window (onTracksChanged), loops by the repeat mode or a looping
 * source, or ends (ENDED). Listeners are told on the thread that created the player.
 */
public class SimpleExoPlayer implements Player {

    private static final long TICK_MS = 10;

    private final Handler handler;
    private final List<EventListener> listeners = new ArrayList<>();
    private final Runnable changeListener = this::onSourceChanged;
    private final Runnable tick = this::tick;

    private MediaSource mediaSource;
    private List<Long> windows = Collections.emptyList();
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;
    private int windowIndex;
    private long anchorPositionMs;
    private long anchorTimeMs;
    private PlaybackParameters playbackParameters = PlaybackParameters.DEFAULT;
    private float volume = 1f;
    private int repeatMode = REPEAT_MODE_OFF;
    private Surface videoSurface;

    SimpleExoPlayer(Context context) {
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    public void addListener(EventListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void prepare(MediaSource mediaSource) {
        prepare(mediaSource, true, true);
    }

    public void prepare(MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        this.mediaSource = mediaSource;
        mediaSource.addChangeListener(changeListener);
        windows = mediaSource.windowDurationsMs();
        if (resetPosition) {
            windowIndex = 0;
            setPosition(0);
        }
        // Both state changes happen inside this call, and listeners hear about both before prepare
        // returns; the real player reports BUFFERING here and reaches READY only later, once the
        // media has loaded.
        setState(STATE_BUFFERING);
        setState(windows.isEmpty() ? STATE_ENDED : STATE_READY);
        if (!windows.isEmpty()) notifyTracksChanged();
    }

    private void onSourceChanged() {
        long position = getCurrentPosition();
        boolean wasEmpty = windows.isEmpty();
        windows = mediaSource.windowDurationsMs();
        if (windows.isEmpty()) {
            windowIndex = 0;
            setPosition(0);
            setState(STATE_ENDED);
            return;
        }
        if (windowIndex >= windows.size()) {
            windowIndex = windows.size() - 1;
            position = 0;
        }
        setPosition(clamp(position, durationOf(windowIndex)));
        if (playbackState == STATE_ENDED) setState(STATE_READY);
        if (wasEmpty) notifyTracksChanged();
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) return;
        setPosition(getCurrentPosition());
        this.playWhenReady = playWhenReady;
        scheduleTick();
        notifyState();
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public int getPlaybackState() {
        return playbackState;
    }

    public boolean isPlaying() {
        return playWhenReady && playbackState == STATE_READY;
    }

    public void seekTo(long positionMs) {
        seekTo(windowIndex, positionMs);
    }

    public void seekTo(int windowIndex, long positionMs) {
        if (windowIndex < 0 || (!windows.isEmpty() && windowIndex >= windows.size())) {
            throw new IllegalSeekPositionException(windowIndex, positionMs);
        }
        boolean windowChanged = windowIndex != this.windowIndex;
        this.windowIndex = windowIndex;
        setPosition(clamp(positionMs, durationOf(windowIndex)));
        // A seek made in ENDED goes straight back to READY here; the real player passes through
        // BUFFERING while it loads the new position.
        if (playbackState == STATE_ENDED && !windows.isEmpty()) setState(STATE_READY);
        if (windowChanged) notifyTracksChanged();
        scheduleTick();
    }

    /**
     * This stub ignores the parameters, unlike the real player, which keeps them for later seeks;
     * here every seek lands on the exact clamped position.
     */
    public void setSeekParameters(SeekParameters seekParameters) {
    }

    public int getCurrentWindowIndex() {
        return windowIndex;
    }

    /**
     * Only the window order counts here; the real player also follows REPEAT_MODE_ALL, so at the
     * last window in that mode its hasNext is true where this one is false, and hasPrevious
     * likewise at the first window.
     */
    public boolean hasNext() {
        return windowIndex < windows.size() - 1;
    }

    public boolean hasPrevious() {
        return windowIndex > 0;
    }

    /** The position in the current window, in ms. */
    public long getCurrentPosition() {
        if (!isPlaying()) return anchorPositionMs;
        long elapsed = SystemClock.uptimeMillis() - anchorTimeMs;
        long position = anchorPositionMs + (long) (elapsed * playbackParameters.speed);
        long duration = durationOf(windowIndex);
        return duration == C.TIME_UNSET ? position : Math.min(position, duration);
    }

    /** The current window's duration in ms, or C.TIME_UNSET. */
    public long getDuration() {
        return windows.isEmpty() ? C.TIME_UNSET : windows.get(windowIndex);
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public float getVolume() {
        return volume;
    }

    public void setPlaybackParameters(PlaybackParameters playbackParameters) {
        setPosition(getCurrentPosition());
        this.playbackParameters = playbackParameters != null ? playbackParameters : PlaybackParameters.DEFAULT;
    }

    public PlaybackParameters getPlaybackParameters() {
        return playbackParameters;
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    public int getRepeatMode() {
        return repeatMode;
    }

    public void setVideoSurface(Surface surface) {
        videoSurface = surface;
    }

    /** The size and rotation of the video being played, read from its file. */
    public Format getVideoFormat() {
        if (!(mediaSource instanceof ProgressiveMediaSource)) return null;
        Uri uri = ((ProgressiveMediaSource) mediaSource).getUri();
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource("file".equals(uri.getScheme()) ? uri.getPath() : uri.toString());
            String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            if (width == null || height == null) return null;
            return new Format(Integer.parseInt(width), Integer.parseInt(height), rotation == null ? 0 : Integer.parseInt(rotation));
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    public void stop() {
        setPosition(getCurrentPosition());
        setState(STATE_IDLE);
    }

    public void release() {
        handler.removeCallbacks(tick);
        listeners.clear();
        playbackState = STATE_IDLE;
        videoSurface = null;
    }

    private static long clamp(long positionMs, long durationMs) {
        return Math.max(0, durationMs == C.TIME_UNSET ? positionMs : Math.min(positionMs, durationMs));
    }

    private long durationOf(int index) {
        return index < windows.size() ? windows.get(index) : C.TIME_UNSET;
    }

    private void setPosition(long positionMs) {
        anchorPositionMs = positionMs;
        anchorTimeMs = SystemClock.uptimeMillis();
    }

    private void setState(int state) {
        if (playbackState == state) return;
        setPosition(getCurrentPosition());
        playbackState = state;
        scheduleTick();
        notifyState();
    }

    private void scheduleTick() {
        handler.removeCallbacks(tick);
        if (isPlaying()) handler.postDelayed(tick, TICK_MS);
    }

    /** Moves on at the end of a window while playing. */
    private void tick() {
        if (!isPlaying()) return;
        long duration = durationOf(windowIndex);
        if (duration != C.TIME_UNSET && getCurrentPosition() >= duration) {
            if (repeatMode == REPEAT_MODE_ONE) {
                setPosition(0);
            } else if (hasNext()) {
                windowIndex++;
                setPosition(0);
                notifyTracksChanged();
            } else if (repeatMode == REPEAT_MODE_ALL || mediaSource.isLooping()) {
                boolean changed = windowIndex != 0;
                windowIndex = 0;
                setPosition(0);
                if (changed) notifyTracksChanged();
            } else {
                setPosition(duration);
                setState(STATE_ENDED);
                return;
            }
        }
        handler.postDelayed(tick, TICK_MS);
    }

    private void notifyState() {
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerStateChanged(playWhenReady, playbackState);
        }
    }

    /**
     * Listeners always get empty track groups and selections here; the real player passes the
     * tracks of the new window.
     */
    private void notifyTracksChanged() {
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onTracksChanged(TrackGroupArray.EMPTY, TrackSelectionArray.EMPTY);
        }
    }
}
