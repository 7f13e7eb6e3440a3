// Stand-in for ExoPlayer 2.x (not served by any registry): a plain player that's timeline, position
// and states follow the clock; it decodes and renders nothing. See SimpleExoPlayer.
package com.google.android.exoplayer2.source;

import android.os.Handler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Sources played one after another; it can change while it plays. After a change the players
 * that prepared it take the new windows, then the change's callback runs on its handler.
 */
public final class ConcatenatingMediaSource implements MediaSource {

    private final List<MediaSource> sources = new ArrayList<>();
    private final List<Runnable> changeListeners = new ArrayList<>();

    @Override
    public List<Long> windowDurationsMs() {
        List<Long> durations = new ArrayList<>();
        for (MediaSource source : sources) durations.addAll(source.windowDurationsMs());
        return durations;
    }

    @Override
    public void addChangeListener(Runnable listener) {
        if (!changeListeners.contains(listener)) changeListeners.add(listener);
    }

    private void changed(Handler handler, Runnable onCompletionAction) {
        for (Runnable listener : new ArrayList<>(changeListeners)) listener.run();
        if (onCompletionAction != null) {
            if (handler != null) handler.post(onCompletionAction);
            else onCompletionAction.run();
        }
    }

    public synchronized void addMediaSource(int index, MediaSource mediaSource, Handler handler, Runnable onCompletionAction) {
        sources.add(index, mediaSource);
        changed(handler, onCompletionAction);
    }

    public synchronized void addMediaSources(Collection<MediaSource> mediaSources, Handler handler, Runnable onCompletionAction) {
        sources.addAll(mediaSources);
        changed(handler, onCompletionAction);
    }

    public synchronized void removeMediaSource(int index, Handler handler, Runnable onCompletionAction) {
        sources.remove(index);
        changed(handler, onCompletionAction);
    }

    public synchronized void moveMediaSource(int currentIndex, int newIndex, Handler handler, Runnable onCompletionAction) {
        sources.add(newIndex, sources.remove(currentIndex));
        changed(handler, onCompletionAction);
    }

    public synchronized void clear(Handler handler, Runnable onCompletionAction) {
        sources.clear();
        changed(handler, onCompletionAction);
    }

    public synchronized int getSize() {
        return sources.size();
    }

    public synchronized MediaSource getMediaSource(int index) {
        return sources.get(index);
    }
}
