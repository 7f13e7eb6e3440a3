// Stand-in for ExoPlayer 2.x (not served by any registry): a plain player that's timeline, position
// and states follow the clock; it decodes and renders nothing. See SimpleExoPlayer.
package com.google.android.exoplayer2;

/** Thrown by a seek to a window the timeline doesn't hold. */
public final class IllegalSeekPositionException extends IllegalStateException {

    public final int windowIndex;
    public final long positionMs;

    public IllegalSeekPositionException(int windowIndex, long positionMs) {
        this.windowIndex = windowIndex;
        this.positionMs = positionMs;
    }
}
