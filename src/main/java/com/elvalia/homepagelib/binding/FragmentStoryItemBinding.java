/*
 * Fills the title text of one story page from a StoryItemFragmentViewState and gives typed access
 * to the story image, the indicator row and the icon. The constructor maps five views, clears the
 * title's binding tag and queues a first bind. setViewState and invalidateAll mark mDirtyFlags and
 * request a rebind; executeBindings takes and clears the flags under the lock and sets the title,
 * which is cleared when the view state is null.
 */
package com.elvalia.homepagelib.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.elvalia.homepagelib.stories.detail.StoryIndicatorLayout;
import com.elvalia.homepagelib.stories.detail.StoryItemFragmentViewState;

/**
 * Binds a StoryItemFragmentViewState to one story page (fragment_story_item): the title text. The
 * story image, the icon and the indicator row are set by StoryItemFragment.
 */
public class FragmentStoryItemBinding extends ViewDataBinding {

  private static final ViewDataBinding.IncludedLayouts includes = null;

  /**
   * Filled by the static block: story, indicator and icon are found by view id at indexes 2 to 4,
   * while the title at index 1 is found through its binding tag.
   */
  private static final SparseIntArray viewsWithIds;

  /** Bit 0x1 marks a new view state and 0x2 a full rebind. */
  private long mDirtyFlags = -1;

  protected StoryItemFragmentViewState viewState;

  public final ImageView story;
  public final StoryIndicatorLayout indicator;
  public final ImageView icon;
  private final TextView titleText;

  public FragmentStoryItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Five slots: the root, the title and the three id-mapped views.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
  }
  private FragmentStoryItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.titleText = (TextView) bindings[1];
    this.titleText.setTag(null);
    this.story = (ImageView) bindings[2];
    // Views found by id keep their tags; only the tagged title and root have theirs cleared.
    this.indicator = (StoryIndicatorLayout) bindings[3];
    this.icon = (ImageView) bindings[4];
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only the full-rebind bit is set; executeBindings checks both bits, so the title is still
        // rebound.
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
    if (com.elvalia.homepagelib.BindingIds.viewState == variableId) {
      setViewState((StoryItemFragmentViewState) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  public void setViewState(StoryItemFragmentViewState viewState) {
    this.viewState = viewState;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(com.elvalia.homepagelib.BindingIds.viewState);
    super.requestRebind();
  }

  public StoryItemFragmentViewState getViewState() {
    return viewState;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // Any set bit rebinds the title, including after setViewState(null), which empties it.
    if ((dirtyFlags & 0x3L) != 0) {
        StoryItemFragmentViewState viewState = this.viewState;
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewState == null ? null : viewState.getTitle());
    }
  }
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(com.elvalia.homepagelib.R.id.story, 2);
        viewsWithIds.put(com.elvalia.homepagelib.R.id.indicator, 3);
        viewsWithIds.put(com.elvalia.homepagelib.R.id.icon, 4);
    }
}
