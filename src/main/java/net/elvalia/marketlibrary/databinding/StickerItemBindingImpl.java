/*
 * Binds a StickerMarketItemViewState to a sticker list item. mapBindings fills a nine-slot view
 * array, which the constructor splits into superclass fields and private views before
 * invalidateAll marks a full rebind. setSticker or setVariable store the state and set bit 0x1.
 * executeBindings swaps the flags out under the lock, reads the thumbnail URL, button text,
 * colour, background, category name and visibilities from the state, and writes them into the
 * views. Bit 0x2 is set only by invalidateAll, and it also applies a fixed white progress colour
 * that does not depend on the state.
 */
package net.elvalia.marketlibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.elvalia.android_core.binding.ViewTintBindingAdapter;

import net.elvalia.marketlibrary.R;
import net.elvalia.marketlibrary.VariableIds;
import net.elvalia.marketlibrary.ui.imageloader.ImageLoaderKt;
import net.elvalia.marketlibrary.ui.list.sticker.StickerMarketItemViewState;

public class StickerItemBindingImpl extends StickerItemBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // The root layout has no binding expression, so it gets its own slot 8 and is handed to the
    // superclass as rootLayout.
    sViewsWithIds.put(R.id.layoutStickerItem, 8);
  }
  /**
   * All bits set initially, but the constructor's invalidateAll replaces this with 0x2.
   */
  private long mDirtyFlags = -1L;
  // views
  @NonNull
  private final AppCompatImageView iconView;
  @NonNull
  private final AppCompatTextView subtitleView;
  @NonNull
  private final FrameLayout progressContainer;
  @NonNull
  private final ProgressBar progressBar;
  @NonNull
  private final AppCompatTextView titleView;

  public StickerItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 9 slots: indices 0 to 7 for tagged views and 8 for layoutStickerItem.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private StickerItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (CardView) bindings[0]
        , (AppCompatImageView) bindings[1]
        , (ConstraintLayout) bindings[8]
        , (LinearLayout) bindings[2]
        );
    this.cardView.setTag(null);
    this.thumbView.setTag(null);
    this.contentLayout.setTag(null);
    this.iconView = (AppCompatImageView) bindings[3];
    this.iconView.setTag(null);
    this.titleView = (AppCompatTextView) bindings[4];
    this.titleView.setTag(null);
    this.progressContainer = (FrameLayout) bindings[5];
    this.progressContainer.setTag(null);
    this.progressBar = (ProgressBar) bindings[6];
    this.progressBar.setTag(null);
    this.subtitleView = (AppCompatTextView) bindings[7];
    this.subtitleView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Only the view-state id is handled; other ids return false.
    if (net.elvalia.marketlibrary.VariableIds.viewStateVariableId == variableId) {
      setSticker((StickerMarketItemViewState) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With a local field count of 0, nothing is observed, so no field change causes a rebind.
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets only 0x2, which the 0x3 mask still treats as dirty for the state-driven views and
        // which alone reapplies the progress tint.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        return mDirtyFlags != 0;
    }
  }

  public void setSticker(@Nullable StickerMarketItemViewState Sticker) {
    this.mSticker = Sticker;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(VariableIds.viewStateVariableId);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reading and zeroing in one locked step keeps a concurrent setSticker bit for the next
      // pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    final StickerMarketItemViewState sticker = mSticker;
    // With a null sticker these defaults reach the views: not clickable, visibility 0
    // (View.VISIBLE), null texts and text colour 0.
    boolean stickerNotLoading = false;
    String stickerButtonText = null;
    String stickerCategoryName = null;
    String stickerMarketGroupPreviewImage = null;
    int stickerProgressVisibility = 0;
    int stickerContentVisibility = 0;
    int stickerDownloadButtonVisibility = 0;
    android.graphics.drawable.Drawable stickerButtonBackground = null;
    int stickerButtonTextColor = 0;

    // Either bit triggers the reads; a null sticker skips them and leaves the defaults.
    if ((dirtyFlags & 0x3L) != 0) {



        if (sticker != null) {
            // read sticker.isNotLoading()
            stickerNotLoading = sticker.isNotLoading();
            // read sticker.getButtonBackground(getRoot().getContext())
            stickerButtonBackground = sticker.getButtonBackground(getRoot().getContext());
            // read sticker.getDownloadButtonVisibility(getRoot().getContext())
            stickerDownloadButtonVisibility = sticker.getDownloadButtonVisibility(getRoot().getContext());
            // read sticker.getContentVisibility()
            stickerContentVisibility = sticker.getContentVisibility();
            // read sticker.getButtonTextColor(getRoot().getContext())
            stickerButtonTextColor = sticker.getButtonTextColor(getRoot().getContext());
            // read sticker.getCategoryName()
            stickerCategoryName = sticker.getCategoryName();
            // read sticker.getMarketGroupPreviewImage()
            stickerMarketGroupPreviewImage = sticker.getMarketGroupPreviewImage();
            // read sticker.getProgressVisibility()
            stickerProgressVisibility = sticker.getProgressVisibility();
            // read sticker.getButtonText(getRoot().getContext())
            stickerButtonText = sticker.getButtonText(getRoot().getContext());
        }
    }
    // The views are written outside the null check, so clearing the sticker resets them rather
    // than leaving old values.
    if ((dirtyFlags & 0x3L) != 0) {

        ImageLoaderKt.loadImageWithPlaceholder(this.thumbView, stickerMarketGroupPreviewImage);
        ViewBindingAdapter.setBackground(this.contentLayout, stickerButtonBackground);
        // The content responds to clicks only while isNotLoading returns true.
        this.contentLayout.setClickable(stickerNotLoading);
        this.contentLayout.setVisibility(stickerContentVisibility);
        this.iconView.setVisibility(stickerDownloadButtonVisibility);
        TextViewBindingAdapter.setText(this.subtitleView, stickerCategoryName);
        TextViewBindingAdapter.setText(this.titleView, stickerButtonText);
        this.titleView.setTextColor(stickerButtonTextColor);
        this.progressContainer.setVisibility(stickerProgressVisibility);
    }
    // Runs only after invalidateAll, such as the constructor pass, not when setSticker alone sets
    // 0x1, because the colour comes from a fixed resource.
    if ((dirtyFlags & 0x2L) != 0) {

        // The colour is resolved from the progress bar's own context.
        ViewTintBindingAdapter.setProgressColor(this.progressBar, getColorFromResource(this.progressBar, R.color.marketlib_white));
    }
  }
}
