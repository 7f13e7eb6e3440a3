/*
 * Binds the sticker detail screen from one StickerMarketDetailFragmentViewState. It covers the
 * preview and icon images, the action container's background, clickability and visibility, the
 * reward badge, the download progress and the category name. The setter ORs in bit 0x1 and
 * invalidateAll sets bit 0x2. executeBindings snapshots and clears the flags under the lock, and
 * if either bit is pending it reads twelve values from the state and writes all of them. The
 * action container and the download container take their visibility from separate getters,
 * getContentVisibility and getProgressVisibility.
 */
package net.elvalia.marketlibrary.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

import net.elvalia.marketlibrary.R;
import net.elvalia.marketlibrary.ui.detail.sticker.StickerMarketDetailFragmentViewState;

public class FragmentStickerMarketDetailBinding extends StickerDetailBindingBase  {

  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  private static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    viewIdMap.put(R.id.toolbarMarketDetail, 10);
    viewIdMap.put(R.id.imageViewBack, 11);
    viewIdMap.put(R.id.guideBtnStart, 12);
    viewIdMap.put(R.id.guideBtnEnd, 13);
  }
  // bit 0x1: stickerDetailViewState; all bits set: everything starts dirty
  private long dirtyFlags = -1L;
  // views
  private final AppCompatImageView rewardImage;
  private final AppCompatImageView iconImage;
  private final AppCompatTextView buttonText;
  private final ProgressBar progressBar;
  private final AppCompatTextView progressText;
  private final ConstraintLayout rootLayout;

  public FragmentStickerMarketDetailBinding(DataBindingComponent bindingComponent, View root) {
    // There are 14 slots: index 0 is the root ConstraintLayout, indices 1 to 9 are bound views not
    // listed in viewIdMap, and indices 10 to 13 are the ids listed there.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, includedLayouts, viewIdMap));
  }
  private FragmentStickerMarketDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // These arguments follow the StickerDetailBindingBase parameter order: bindings[13] goes to
    // guideEnd, [12] to guideStart, [11] to the back image, [1] to the thumbnail, [4] to the
    // action container, [7] to the download container, [2] to the name text and [10] to the
    // toolbar.
    super(bindingComponent, root, 0
        , (Guideline) bindings[13]
        , (Guideline) bindings[12]
        , (AppCompatImageView) bindings[11]
        , (ShapeableImageView) bindings[1]
        , (LinearLayout) bindings[4]
        , (RelativeLayout) bindings[7]
        , (AppCompatTextView) bindings[2]
        , (Toolbar) bindings[10]
        );
    // Tags are cleared on the base-field views as well as on the private ones assigned below,
    // because executeBindings writes to both groups.
    this.thumbnailView.setTag(null);
    this.actionContainer.setTag(null);
    this.downloadContainer.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.iconImage = (AppCompatImageView) bindings[3];
    this.iconImage.setTag(null);
    this.rewardImage = (AppCompatImageView) bindings[5];
    this.rewardImage.setTag(null);
    this.buttonText = (AppCompatTextView) bindings[6];
    this.buttonText.setTag(null);
    this.progressBar = (ProgressBar) bindings[8];
    this.progressBar.setTag(null);
    this.progressText = (AppCompatTextView) bindings[9];
    this.progressText.setTag(null);
    this.nameText.setTag(null);
    setRootTag(root);
    // rebind dirty flags
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // viewStateVariableId is the only id this layout accepts. Any other id returns false, and a
    // value that is not a StickerMarketDetailFragmentViewState throws ClassCastException.
    if (net.elvalia.marketlibrary.VariableIds.viewStateVariableId == variableId) {
      setStickerDetailViewState((StickerMarketDetailFragmentViewState) variable);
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
        // 0x2 lies inside the 0x3 mask of executeBindings, so an invalidate rewrites all twelve
        // view properties.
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
  public void setStickerDetailViewState(StickerMarketDetailFragmentViewState stickerDetailViewState) {
    this.stickerDetailViewState = stickerDetailViewState;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(net.elvalia.marketlibrary.VariableIds.viewStateVariableId);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    // For example, after setStickerDetailViewState the flags are 0x1. 0x1 & 0x3 is nonzero, so the
    // state is read and every view below is updated.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    StickerMarketDetailFragmentViewState stickerDetailViewState = this.stickerDetailViewState;

    String stickerDetailViewStateCategoryName = null;
    int stickerDetailViewStateProgressVisibility = 0;
    String stickerDetailViewStateCoverImage = null;
    boolean stickerDetailViewStateEnabled = false;
    int stickerDetailViewStateContentVisibility = 0;
    Drawable stickerDetailViewStateBackground = null;
    String stickerDetailViewStatePreviewImage = null;
    int stickerDetailViewStateButtonVisibility = 0;
    int stickerDetailViewStateProgress = 0;
    int stickerDetailViewStateTextColor = 0;
    String stickerDetailViewStateProgressText = null;
    String stickerDetailViewStateButtonText = null;

    // With a null state and dirty flags, the defaults still get written: the action container
    // becomes not clickable (false), progress becomes 0, texts and images get null, the text
    // colour is 0 (transparent), and both containers and the reward image get visibility 0, which
    // is View.VISIBLE.
    if ((dirtyFlags & 0x3L) != 0 && stickerDetailViewState != null) {
          // read stickerDetailViewState.getCategoryName()
          stickerDetailViewStateCategoryName = stickerDetailViewState.getCategoryName();
          // read stickerDetailViewState.getProgressVisibility()
          stickerDetailViewStateProgressVisibility = stickerDetailViewState.getProgressVisibility();
          // read stickerDetailViewState.getCoverImage()
          stickerDetailViewStateCoverImage = stickerDetailViewState.getCoverImage();
          // read stickerDetailViewState.isEnabled()
          stickerDetailViewStateEnabled = stickerDetailViewState.isEnabled();
          // read stickerDetailViewState.getContentVisibility()
          stickerDetailViewStateContentVisibility = stickerDetailViewState.getContentVisibility();
          // read stickerDetailViewState.getBackground(getRoot().getContext())
          stickerDetailViewStateBackground = stickerDetailViewState.getBackground(getRoot().getContext());
          // read stickerDetailViewState.getPreviewImage()
          stickerDetailViewStatePreviewImage = stickerDetailViewState.getPreviewImage();
          // read stickerDetailViewState.getButtonVisibility(getRoot().getContext())
          stickerDetailViewStateButtonVisibility = stickerDetailViewState.getButtonVisibility(getRoot().getContext());
          // read stickerDetailViewState.getProgress()
          stickerDetailViewStateProgress = stickerDetailViewState.getProgress();
          // read stickerDetailViewState.getTextColor(getRoot().getContext())
          stickerDetailViewStateTextColor = stickerDetailViewState.getTextColor(getRoot().getContext());
          // read stickerDetailViewState.getProgressText()
          stickerDetailViewStateProgressText = stickerDetailViewState.getProgressText();
          // read stickerDetailViewState.getButtonText(getRoot().getContext())
          stickerDetailViewStateButtonText = stickerDetailViewState.getButtonText(getRoot().getContext());
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // The thumbnail shows the preview image, while the icon below shows the cover image through
      // the placeholder variant of the loader.
      net.elvalia.marketlibrary.ui.imageloader.ImageLoaderKt.loadImage(this.thumbnailView, stickerDetailViewStatePreviewImage);
      androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.actionContainer, stickerDetailViewStateBackground);
      // Clickability follows isEnabled independently of visibility, so a disabled state can leave
      // the container visible but ignoring taps.
      this.actionContainer.setClickable(stickerDetailViewStateEnabled);
      this.actionContainer.setVisibility(stickerDetailViewStateContentVisibility);
      this.downloadContainer.setVisibility(stickerDetailViewStateProgressVisibility);
      net.elvalia.marketlibrary.ui.imageloader.ImageLoaderKt.loadImageWithPlaceholder(this.iconImage, stickerDetailViewStateCoverImage);
      this.rewardImage.setVisibility(stickerDetailViewStateButtonVisibility);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.buttonText, stickerDetailViewStateButtonText);
      this.buttonText.setTextColor(stickerDetailViewStateTextColor);
      // ProgressBar.setProgress clamps the value to the bar's range, so an out-of-range progress
      // from the state shows as empty or full.
      this.progressBar.setProgress(stickerDetailViewStateProgress);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.progressText, stickerDetailViewStateProgressText);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, stickerDetailViewStateCategoryName);
    }
  }
}
