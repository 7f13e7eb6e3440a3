// Stand-in for ExoPlayer 2.x (not served by any registry): a plain player that's timeline, position
// and states follow the clock; it decodes and renders nothing. See SimpleExoPlayer.
package com.google.android.exoplayer2;

/** A video's size and rotation. */
public final class Format {

    public final int width;
    public final int height;
    public final int rotationDegrees;

    public Format(int width, int height, int rotationDegrees) {
        this.width = width;
        this.height = height;
        this.rotationDegrees = rotationDegrees;
    }
}
