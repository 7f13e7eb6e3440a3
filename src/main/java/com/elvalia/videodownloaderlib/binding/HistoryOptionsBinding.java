/*
 * Binds the history options layout, which has no variables. It maps seven views by id into an
 * array and passes them to the base class. Its rebind pass only clears the dirty flags, and
 * setVariable refuses every id.
 */
package com.elvalia.videodownloaderlib.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class HistoryOptionsBinding extends HistoryOptionsBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps each view id to its slot in the array that mapBindings fills; slot 0 is the root layout.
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
    sViewsWithIds.put(com.elvalia.videodownloaderlib.R.id.remove_history, 7);
  }
  // views
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;

  public HistoryOptionsBinding(DataBindingComponent bindingComponent, View view) {
    // The length 8 holds the root at slot 0 and the seven ids at slots 1 to 7.
    this(bindingComponent, view, mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds));
  }
  private HistoryOptionsBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
    // The slots line up with the base constructor's order: slot 6 is copy_link and goes to
    // copyLinkButton, and slot 7 is remove_history and goes to removeHistoryButton.
    super(bindingComponent, view, 0
        , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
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
    // Narrows the all-ones starting flags to 0x1 and asks for a rebind, so hasPendingBindings
    // stays true until that first pass clears them.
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
      // Nothing is bound, so clearing the flags is the whole pass.
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // This layout has no variables, so every id is rejected.
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
