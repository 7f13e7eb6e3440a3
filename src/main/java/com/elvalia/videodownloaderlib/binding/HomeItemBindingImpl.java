/*
 * Binds a home tab card to a TabItemViewState. setItem stores the state, sets dirty bit 0 and
 * requests a rebind. executeBindings reads badge visibility, text color, title, background, text
 * style and thumbnail from the state and applies them to four views. Text color and background are
 * resolved against the root view's Context at bind time. The text view in slot 2 and the root have
 * no public handle, so only this class writes to them.
 */
package com.elvalia.videodownloaderlib.binding;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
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
import androidx.databinding.adapters.ViewBindingAdapter;

import com.elvalia.videodownloaderlib.BindingVariables;
import com.elvalia.videodownloaderlib.ui.home.TabItemViewState;
import com.elvalia.videodownloaderlib.util.views.ViewExtensionsKt;

public class HomeItemBindingImpl extends HomeItemBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludedViews = null;
  /**
   * A null id table means every bound view is located by its binding tag rather than by id.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;
  // bit 0: item changed, bit 1: full rebind requested
  private long mDirtyFlags = -1L;
  @NonNull
  private final ConstraintLayout mboundView0;
  @NonNull
  private final TextView mboundView2;

  public HomeItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // There are four slots: root 0, thumbnail 1, text 2 and badge 3; the constructor passes slots
    // 3 and 1 to the superclass in badge, thumbnail order.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludedViews, sViewsWithIds));
  }

  private HomeItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (AppCompatImageView) bindings[3], (AppCompatImageView) bindings[1]);
    badge.setTag(null);
    thumbnail.setTag(null);
    mboundView0 = (ConstraintLayout) bindings[0];
    mboundView0.setTag(null);
    mboundView2 = (TextView) bindings[2];
    mboundView2.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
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
  public void setItem(@Nullable TabItemViewState item) {
    this.homeItem = item;
    synchronized (this) {
      mDirtyFlags |= 1L;
    }
    notifyPropertyChanged(BindingVariables.item);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0L;
    }
    TabItemViewState homeItem = this.homeItem;
    long changedFlags = dirtyFlags & 3L;
    Bitmap thumbnailBitmap = null;
    // These defaults apply when no item is set: the badge is hidden and the thumbnail is null,
    // while the else branch sets text color and style to 0.
    boolean badgeVisible = false;
    String title;
    Drawable background;
    int textStyle;
    int textColor;
    if (changedFlags != 0L && homeItem != null) {
      badgeVisible = homeItem.isBadgeVisible();
      textColor = homeItem.getTextColor(getRoot().getContext());
      title = homeItem.getTitle();
      background = homeItem.getBackground(getRoot().getContext());
      textStyle = homeItem.getTextStyle();
      thumbnailBitmap = homeItem.getThumbnail();
    } else {
      title = null;
      background = null;
      // Color 0 is fully transparent ARGB, so with a null item the title text is invisible as well
      // as empty.
      textColor = 0;
      textStyle = 0;
    }
    if (changedFlags != 0L) {
      // GONE rather than INVISIBLE takes the badge out of layout, so its space is not reserved.
      badge.setVisibility(badgeVisible ? View.VISIBLE : View.GONE);
      ViewExtensionsKt.setBitmap(thumbnail, thumbnailBitmap);
      ViewBindingAdapter.setBackground(mboundView0, background);
      ViewExtensionsKt.setTextStyle(mboundView2, textStyle);
      TextViewBindingAdapter.setText(mboundView2, title);
      mboundView2.setTextColor(textColor);
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (BindingVariables.item == variableId) {
      setItem((TabItemViewState) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
}
