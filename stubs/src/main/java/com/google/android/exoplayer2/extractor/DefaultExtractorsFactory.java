// Stand-in for ExoPlayer 2.x (not served by any registry): a plain player that's timeline, position
// and states follow the clock; it decodes and renders nothing. See SimpleExoPlayer.
package com.google.android.exoplayer2.extractor;

public final class DefaultExtractorsFactory implements ExtractorsFactory {

    public DefaultExtractorsFactory setConstantBitrateSeekingEnabled(boolean enabled) {
        return this;
    }
}
