/*
 * Binds one share-list row to a ShareItemViewState, showing the item's icon and app name. The
 * three views sit in tagged slots 0–2, with no views found by id. They are private, so the row's
 * content changes only through setItem. setItem raises bit 0x1 and invalidateAll raises bit 0x2.
 * executeBindings copies and clears both under the lock, then rebinds the icon and title if either
 * bit is set.
 */
package com.elvalia.imagesharelib.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.elvalia.android_core.bindingadapter.ImageViewBindings;
import com.elvalia.imagesharelib.BR;
import com.elvalia.imagesharelib.ShareItemViewState;

public class ItemImageShareBinding extends ItemImageShareBindingBase {
  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  private static final SparseIntArray viewsWithIds = null;

  // views
  private final LinearLayout rootLayout;

  private final AppCompatImageView imageViewIcon;

  private final AppCompatTextView textViewTitle;

  private long dirtyFlags = -1L;

  public ItemImageShareBinding(DataBindingComponent bindingComponent, View root) {
    // Three slots hold the root LinearLayout, the icon and the title, in that order; the casts
    // throw if the layout's view types differ.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds));
  }

  private ItemImageShareBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.imageViewIcon = (AppCompatImageView) bindings[1];
    this.imageViewIcon.setTag(null);
    this.textViewTitle = (AppCompatTextView) bindings[2];
    this.textViewTitle.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Only BR.item is accepted; any other id returns false and leaves the item unchanged.
    if (BR.item == variableId) {
      setItem((ShareItemViewState) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setItem(ShareItemViewState item) {
    // The item is stored before the flag is raised, so a pass that sees 0x1 also sees the new
    // item.
    this.item = item;
    synchronized (this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    ShareItemViewState item = this.item;
    java.lang.String itemAppName = null;
    int itemIconDrawable = 0;
    // Example: setItem(null) leaves the flags at 0x1, so the icon is bound with 0 and the title is
    // set to null, rather than the previous values being kept.
    if ((dirtyFlags & 0x3L) != 0) {
        if (item != null) {
          itemAppName = item.getShareItemAppName();
          itemIconDrawable = item.getShareItemIconDrawable();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      ImageViewBindings.bindImageResource(this.imageViewIcon, itemIconDrawable);
      TextViewBindingAdapter.setText(this.textViewTitle, itemAppName);
    }
  }
}
