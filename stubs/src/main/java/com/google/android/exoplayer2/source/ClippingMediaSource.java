// Stand-in for ExoPlayer 2.x (not served by any registry): a plain player that's timeline, position
// and states follow the clock; it decodes and renders nothing. See SimpleExoPlayer.
package com.google.android.exoplayer2.source;

import com.google.android.exoplayer2.C;

import java.util.Collections;
import java.util.List;

/** The part of a single-window source from startPositionUs to endPositionUs. */
public final class ClippingMediaSource implements MediaSource {

    private final MediaSource mediaSource;
    private final long startPositionUs;
    private final long endPositionUs;

    public ClippingMediaSource(MediaSource mediaSource, long startPositionUs, long endPositionUs) {
        this.mediaSource = mediaSource;
        this.startPositionUs = startPositionUs;
        this.endPositionUs = endPositionUs;
    }

    @Override
    public List<Long> windowDurationsMs() {
        long endUs = endPositionUs;
        if (endUs == C.TIME_END_OF_SOURCE) {
            long childMs = mediaSource.windowDurationsMs().get(0);
            if (childMs == C.TIME_UNSET) return Collections.singletonList(C.TIME_UNSET);
            endUs = childMs * 1000;
        }
        return Collections.singletonList(Math.max(0, endUs - startPositionUs) / 1000);
    }
}
