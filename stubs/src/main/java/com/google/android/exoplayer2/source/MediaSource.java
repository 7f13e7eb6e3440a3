// Stand-in for ExoPlayer 2.x (not served by any registry): a plain player that's timeline, position
// and states follow the clock; it decodes and renders nothing. See SimpleExoPlayer.
package com.google.android.exoplayer2.source;

import java.util.List;

/**
 * What a player plays: a list of windows (clips), each with its duration in ms, or C.TIME_UNSET
 * where it can't be known. A source tells the players that prepared it when its windows change.
 */
public interface MediaSource {

    /** The durations of the windows, in order (stand-in internal). */
    List<Long> windowDurationsMs();

    /** Whether the windows play again and again (stand-in internal). */
    default boolean isLooping() {
        return false;
    }

    /** Registers a callback for changes of the windows (stand-in internal). */
    default void addChangeListener(Runnable listener) {
    }
}
