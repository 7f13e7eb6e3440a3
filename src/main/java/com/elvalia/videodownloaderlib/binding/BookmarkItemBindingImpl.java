/*
 * Binds a bookmark row to a BookmarkItemViewState. setBookmark stores the state, sets dirty bit 0
 * and requests a rebind; executeBindings then writes the icon bitmap into the image view and the
 * title into the text view. The dirty flags are guarded by the instance lock. The constructor
 * calls invalidateAll, so a first bind is scheduled even if setBookmark is never called.
 */
package com.elvalia.videodownloaderlib.binding;

import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.elvalia.videodownloaderlib.BindingVariables;
import com.elvalia.videodownloaderlib.R;
import com.elvalia.videodownloaderlib.ui.boookmark.BookmarkItemViewState;
import com.elvalia.videodownloaderlib.util.views.ViewExtensionsKt;

public class BookmarkItemBindingImpl extends BookmarkItemBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludedViews = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  // bit 0: bookmark changed, bit 1: full rebind requested
  private long mDirtyFlags = -1L;
  @NonNull
  private final ConstraintLayout mboundView0;

  static {
    // Only the more view is looked up by id, into slot 3; slots 1 and 2 hold the image and title,
    // which the binding writes to.
    sViewsWithIds.put(R.id.more, 3);
  }

  public BookmarkItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // There are four slots: root 0, image 1, title 2 and more 3, matching the casts in the private
    // constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludedViews, sViewsWithIds));
  }

  private BookmarkItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (AppCompatImageView) bindings[1], (AppCompatImageView) bindings[3],
        (TextView) bindings[2]);
    image.setTag(null);
    mboundView0 = (ConstraintLayout) bindings[0];
    mboundView0.setTag(null);
    title.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // The value 2 on its own forces a full rebind, because executeBindings masks the flags with
      // 3.
      mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0L) {
        return true;
      }
      return false;
    }
  }

  @Override
  public void setBookmark(@Nullable BookmarkItemViewState bookmark) {
    this.bookmark = bookmark;
    synchronized (this) {
      // The OR keeps any pending full-rebind bit, so flags 2 become 3 and still lead to a single
      // rebind.
      mDirtyFlags |= 1L;
    }
    notifyPropertyChanged(BindingVariables.bookmark);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      // The flags are cleared inside the lock before the bookmark is read, so a later setBookmark
      // sets them again and schedules its own pass instead of being lost.
      mDirtyFlags = 0L;
    }
    BookmarkItemViewState bookmark = this.bookmark;
    long changedFlags = dirtyFlags & 3L;
    Bitmap icon = null;
    String titleText;
    // When flags are set but the bookmark is null, both views receive null and the row is cleared.
    if (changedFlags != 0L && bookmark != null) {
      icon = bookmark.getIconBitmap();
      titleText = bookmark.getTitle();
    } else {
      titleText = null;
    }
    if (changedFlags != 0L) {
      ViewExtensionsKt.setBitmap(image, icon);
      TextViewBindingAdapter.setText(title, titleText);
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (BindingVariables.bookmark == variableId) {
      setBookmark((BookmarkItemViewState) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count is 0, so there are no observed fields and this never reports a change.
    return false;
  }
}
