// Stand-in for ExoPlayer 2.x (not served by any registry): a plain player that's timeline, position
// and states follow the clock; it decodes and renders nothing. See SimpleExoPlayer.
package com.google.android.exoplayer2.source;

import java.util.List;

/** A source played loopCount times over (Integer.MAX_VALUE: endlessly). */
public final class LoopingMediaSource implements MediaSource {

    private final MediaSource childSource;
    private final int loopCount;

    public LoopingMediaSource(MediaSource childSource, int loopCount) {
        this.childSource = childSource;
        this.loopCount = loopCount;
    }

    @Override
    public List<Long> windowDurationsMs() {
        return childSource.windowDurationsMs();
    }

    @Override
    public boolean isLooping() {
        return loopCount > 1;
    }
}
