// Stand-in for ExoPlayer 2.x (not served by any registry): a plain player that's timeline, position
// and states follow the clock; it decodes and renders nothing. See SimpleExoPlayer.
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {

    public ExoPlaybackException(Throwable cause) {
        super(cause);
    }
}
