/*
 * Binds the font detail screen from a single FontMarketDetailFragmentViewState. The constructor
 * splits the mapped views between MarketDetailBindingBase's public fields and private fields for
 * the thumbnail, badge, button text and root. setFontDetailViewState ORs in bit 0x1 and requests a
 * rebind, and invalidateAll sets bit 0x2. executeBindings reads all six values from the state in
 * one block and writes them to the views in another, so every bound view updates together whenever
 * either bit is pending.
 */
package net.elvalia.marketlibrary.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

import net.elvalia.marketlibrary.R;
import net.elvalia.marketlibrary.ui.detail.fonts.FontMarketDetailFragmentViewState;

public class FragmentMarketDetailBinding extends MarketDetailBindingBase  {

  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  private static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    viewIdMap.put(R.id.appBarLayout, 6);
    viewIdMap.put(R.id.toolbarMarketDetail, 7);
    viewIdMap.put(R.id.imageViewBack, 8);
    viewIdMap.put(R.id.guideBtnStart, 9);
    viewIdMap.put(R.id.guideBtnEnd, 10);
  }
  // bit 0x1: fontDetailViewState; all bits set: everything starts dirty
  private long dirtyFlags = -1L;
  // views
  private final AppCompatImageView badgeImage;
  private final AppCompatTextView buttonText;
  private final AppCompatImageView thumbnailImage;
  private final ConstraintLayout rootLayout;

  public FragmentMarketDetailBinding(DataBindingComponent bindingComponent, View root) {
    // There are 11 slots: index 0 is the root ConstraintLayout, indices 1 to 5 are bound views not
    // listed in viewIdMap, and indices 6 to 10 are the ids listed there.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includedLayouts, viewIdMap));
  }
  private FragmentMarketDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // These arguments are positional against the MarketDetailBindingBase constructor: bindings[10]
    // goes to the guideStart parameter and bindings[9] to guideEnd. Because both are Guideline,
    // swapping them still compiles.
    super(bindingComponent, root, 0
        , (AppBarLayout) bindings[6]
        , (Guideline) bindings[10]
        , (Guideline) bindings[9]
        , (AppCompatImageView) bindings[8]
        , (LinearLayout) bindings[3]
        , (AppCompatTextView) bindings[2]
        , (Toolbar) bindings[7]
        );
    // The tag of each view this binding writes to is cleared, whether it is reached through a base
    // field or a private one, before setRootTag attaches the binding to the root.
    this.detailContainer.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.thumbnailImage = (AppCompatImageView) bindings[1];
    this.thumbnailImage.setTag(null);
    this.badgeImage = (AppCompatImageView) bindings[4];
    this.badgeImage.setTag(null);
    this.buttonText = (AppCompatTextView) bindings[5];
    this.buttonText.setTag(null);
    this.titleText.setTag(null);
    setRootTag(root);
    // rebind dirty flags
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // The market, font detail and sticker detail layouts share viewStateVariableId, but each casts
    // the value to a different type, so passing the wrong state class throws ClassCastException.
    if (net.elvalia.marketlibrary.VariableIds.viewStateVariableId == variableId) {
      setFontDetailViewState((FontMarketDetailFragmentViewState) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 falls inside the 0x3 mask of executeBindings, so invalidating refreshes every bound
        // view.
        dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void setFontDetailViewState(FontMarketDetailFragmentViewState fontDetailViewState) {
    this.fontDetailViewState = fontDetailViewState;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(net.elvalia.marketlibrary.VariableIds.viewStateVariableId);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    // For example, after setFontDetailViewState the flags are 0x1. 0x1 & 0x3 = 1, so all six
    // getters are read and all six view updates run.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    FontMarketDetailFragmentViewState fontDetailViewState = this.fontDetailViewState;

    String fontDetailViewStateCoverImage = null;
    int fontDetailViewStateRewardIconVisibility = 0;
    int fontDetailViewStateButtonTextColor = 0;
    Drawable fontDetailViewStateButtonBackground = null;
    String fontDetailViewStateButtonText = null;
    String fontDetailViewStateGroupName = null;

    // If the flags are dirty but the state is null, the writes below still run with the defaults:
    // null background, image and texts, badge visibility 0 (View.VISIBLE) and text colour 0, which
    // is fully transparent.
    if ((dirtyFlags & 0x3L) != 0 && fontDetailViewState != null) {
          // read fontDetailViewState.getButtonBackground(getRoot().getContext())
          fontDetailViewStateButtonBackground = fontDetailViewState.getButtonBackground(getRoot().getContext());
          // read fontDetailViewState.getCoverImage()
          fontDetailViewStateCoverImage = fontDetailViewState.getCoverImage();
          // read fontDetailViewState.getRewardIconVisibility(getRoot().getContext())
          fontDetailViewStateRewardIconVisibility = fontDetailViewState.getRewardIconVisibility(getRoot().getContext());
          // read fontDetailViewState.getButtonTextColor(getRoot().getContext())
          fontDetailViewStateButtonTextColor = fontDetailViewState.getButtonTextColor(getRoot().getContext());
          // read fontDetailViewState.getGroupName()
          fontDetailViewStateGroupName = fontDetailViewState.getGroupName();
          // read fontDetailViewState.getButtonText(getRoot().getContext())
          fontDetailViewStateButtonText = fontDetailViewState.getButtonText(getRoot().getContext());
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // The detail container's background comes from getButtonBackground, and the button text
      // colour comes from a separate getter, so these two must be kept consistent in the view
      // state rather than here.
      androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.detailContainer, fontDetailViewStateButtonBackground);
      // The cover image string is handed to ImageLoaderKt.loadImage, which does the actual loading
      // into the thumbnail view.
      net.elvalia.marketlibrary.ui.imageloader.ImageLoaderKt.loadImage(this.thumbnailImage, fontDetailViewStateCoverImage);
      this.badgeImage.setVisibility(fontDetailViewStateRewardIconVisibility);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.buttonText, fontDetailViewStateButtonText);
      this.buttonText.setTextColor(fontDetailViewStateButtonTextColor);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, fontDetailViewStateGroupName);
    }
  }
}
