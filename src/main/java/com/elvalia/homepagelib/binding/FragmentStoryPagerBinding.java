/*
 * Gives typed access to the story pager view of a layout that binds no data. The only dirty bit
 * comes from invalidateAll, and executeBindings just clears it. hasPendingBindings therefore turns
 * false after the first pass, while nothing in the views changes.
 */
package com.elvalia.homepagelib.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.elvalia.homepagelib.utils.SelectiveViewPager;

/**
 * Binding with no variables for the story pager screen (fragment_story_pager): typed access to the
 * story pager.
 */
public class FragmentStoryPagerBinding extends ViewDataBinding {

  private static final ViewDataBinding.IncludedLayouts includes = null;

  private static final SparseIntArray viewsWithIds;

  private long mDirtyFlags = -1;

  public final SelectiveViewPager viewPagerStories;

  public FragmentStoryPagerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // Two slots: the root at 0 and the pager, found by its id, at 1.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
  }
  private FragmentStoryPagerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.viewPagerStories = (SelectiveViewPager) bindings[1];
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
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
    // No variable ids exist here, so every set is refused with false.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // Clearing the flags is the whole pass; without it hasPendingBindings would stay true.
        mDirtyFlags = 0;
    }
  }
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(com.elvalia.homepagelib.R.id.viewPagerStories, 1);
    }
}
