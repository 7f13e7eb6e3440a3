// Stand-in for ExoPlayer 2.x (not served by any registry): a plain player that's timeline, position
// and states follow the clock; it decodes and renders nothing. See SimpleExoPlayer.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
    public static final TrackSelectionArray EMPTY = new TrackSelectionArray();
}
