package com.elvalia.videodownloaderlib.generated.callback;

import android.view.View;

/**
 * Click listener of the binding classes: hands the click to the binding with the number the
 * binding gave this handler, so one handleClick switch serves every clickable view.
 */
public final class ClickHandler implements View.OnClickListener {

    public interface Listener {
        void handleClick(int sourceId, View view);
    }

    private final Listener listener;
    private final int sourceId;

    public ClickHandler(Listener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        listener.handleClick(sourceId, view);
    }
}
