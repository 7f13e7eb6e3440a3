/*
 * Binds one story feed item to an icon and a title. setStory stores the state, sets bit 0x1 and
 * requests a rebind, and executeBindings reads the name, colour and preview icon and writes them
 * into the views. The constructor captures three tagged views, clears their tags and calls
 * invalidateAll, whose bit 0x2 makes the first pass bind everything.
 */
package com.elvalia.homepagelib.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public class StoryTextBinding extends StoryIconBinding {
  
  private static final ViewDataBinding.IncludedLayouts includes = null;
  
  private static final SparseIntArray viewsWithIds = null;
  
  private long mDirtyFlags = -1;
  
  private final LinearLayout rootLayout;
  
  private final AppCompatTextView titleText;

  public StoryTextBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Slot 0 is the root, slot 1 is the icon handed to the superclass, and slot 2 is the title.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includes, viewsWithIds));
  }
  private StoryTextBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (AppCompatImageView) bindings[1]
        );
    this.icon.setTag(null);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.titleText = (AppCompatTextView) bindings[2];
    this.titleText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (com.elvalia.homepagelib.BindingIds.story == variableId) {
      setStory((com.elvalia.homepagelib.stories.feed.StoryFeedItemViewState) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setStory(com.elvalia.homepagelib.stories.feed.StoryFeedItemViewState story) {
    this.story = story;
    synchronized(this) {
        // The OR keeps a pending 0x2, so setStory does not downgrade a full invalidation.
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(com.elvalia.homepagelib.BindingIds.story);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // The flags are copied and cleared under the lock, so a setStory that arrives during the
        // pass is kept for the next one.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    java.lang.String storyStoryName = null;
    int storyResolveColor = 0;
    com.elvalia.homepagelib.stories.feed.StoryFeedItemViewState story = this.story;
    int storyPreviewIcon = 0;

    if ((dirtyFlags & 0x3L) != 0) {



        // With a null story, the title text becomes null, its colour becomes 0 (fully
        // transparent), and ImageLoader receives 0 as the icon value.
        if (story != null) {
            // read story.resolveColor(getRoot().getContext())
            storyResolveColor = story.resolveColor(getRoot().getContext());
            // read story.getStoryName()
            storyStoryName = story.getStoryName();
            // read story.getPreviewIcon()
            storyPreviewIcon = story.getPreviewIcon();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

        com.elvalia.homepagelib.utils.ImageLoader.loadImage(this.icon, storyPreviewIcon);
        // The colour and the text come from the same snapshot of the story read above, so they
        // match one state even if setStory runs meanwhile.
        this.titleText.setTextColor(storyResolveColor);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, storyStoryName);
    }
  }
}
