// Stand-in for ExoPlayer 2.x (not served by any registry): a plain player that's timeline, position
// and states follow the clock; it decodes and renders nothing. See SimpleExoPlayer.
package com.google.android.exoplayer2.source;

import android.media.MediaMetadataRetriever;
import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;

import java.util.Collections;
import java.util.List;

/** One media file or stream; its duration is read with MediaMetadataRetriever where it can be. */
public final class ProgressiveMediaSource implements MediaSource {

    private final Uri uri;
    private Long durationMs;

    private ProgressiveMediaSource(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    @Override
    public List<Long> windowDurationsMs() {
        if (durationMs == null) {
            durationMs = C.TIME_UNSET;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource("file".equals(uri.getScheme()) ? uri.getPath() : uri.toString());
                String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                if (duration != null) durationMs = Long.parseLong(duration);
            } catch (RuntimeException e) {
                // unknown duration
            } finally {
                try {
                    retriever.release();
                } catch (Exception ignored) {
                }
            }
        }
        return Collections.singletonList(durationMs);
    }

    public static final class Factory {

        public Factory(DataSource.Factory dataSourceFactory) {
        }

        public Factory(DataSource.Factory dataSourceFactory, ExtractorsFactory extractorsFactory) {
        }

        public ProgressiveMediaSource createMediaSource(Uri uri) {
            return new ProgressiveMediaSource(uri);
        }
    }
}
