/*
 * Abstract base for a story binding. It holds the icon view and the last StoryFeedItemViewState
 * given to the subclass's setStory, which getStory returns.
 */
package com.elvalia.homepagelib.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.elvalia.homepagelib.stories.feed.StoryFeedItemViewState;

public abstract class StoryIconBinding extends ViewDataBinding {
    protected StoryFeedItemViewState story;
    public final AppCompatImageView icon;
    protected StoryIconBinding(Object _bindingComponent, View _root, int _localFieldCount
        , AppCompatImageView icon) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
    }
    /**
     * StoryTextBinding's version stores the state in the protected field, sets a dirty bit and
     * requests a rebind.
     */
    public abstract void setStory(StoryFeedItemViewState story);
    public StoryFeedItemViewState getStory() {
        return story;
    }
}
