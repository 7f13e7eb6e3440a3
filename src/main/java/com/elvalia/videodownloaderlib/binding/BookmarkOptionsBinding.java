/*
 * Binds a bookmark options layout that has no bound variables. It maps eight views by id into
 * fixed slots and hands them to the superclass. Because nothing is bound, a rebind pass only
 * clears the dirty flags, and setVariable refuses every id.
 */
package com.elvalia.videodownloaderlib.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class BookmarkOptionsBinding extends ListItemDetailBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps each view id to its slot in the array that mapBindings fills; slot 0 is the root, which
   * has no entry here.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(com.elvalia.videodownloaderlib.R.id.title, 1);
    sViewsWithIds.put(com.elvalia.videodownloaderlib.R.id.title_divider, 2);
    sViewsWithIds.put(com.elvalia.videodownloaderlib.R.id.open_new_tab, 3);
    sViewsWithIds.put(com.elvalia.videodownloaderlib.R.id.open_background_tab, 4);
    sViewsWithIds.put(com.elvalia.videodownloaderlib.R.id.share, 5);
    sViewsWithIds.put(com.elvalia.videodownloaderlib.R.id.copy_link, 6);
    sViewsWithIds.put(com.elvalia.videodownloaderlib.R.id.remove_bookmark, 7);
    sViewsWithIds.put(com.elvalia.videodownloaderlib.R.id.edit_bookmark, 8);
  }
  // views
  private final ConstraintLayout rootLayout;
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;

  public BookmarkOptionsBinding(DataBindingComponent bindingComponent, View view) {
    // The length 9 covers the root at slot 0 plus the ids mapped to slots 1 to 8.
    this(bindingComponent, view, mapBindings(bindingComponent, view, 9, sIncludes, sViewsWithIds));
  }
  private BookmarkOptionsBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
    // Arguments follow the superclass constructor's parameter order, not slot order: slot 6
    // (copy_link) comes first, and slot 1 (title) comes second to last.
    super(bindingComponent, view, 0
        , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
        , (android.widget.TextView) bindings[1]
        , (android.view.View) bindings[2]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(view);
    // Marks the binding dirty, so a rebind pass is scheduled and hasPendingBindings stays true
    // until that pass runs.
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
  protected void executeBindings() {
    synchronized(this) {
      // With no variables there is nothing to apply; clearing the flags is what makes
      // hasPendingBindings return false afterwards.
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // This layout declares no variables, so every id is rejected with false.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
