/*
 * Binds a FontsMarketItemViewState to a font item view. The constructor maps the inflated views
 * into an array, clears their tags and calls invalidateAll. setFont or setVariable store the state
 * and set a dirty bit. executeBindings later takes those bits under the lock, reads text, colour,
 * background, visibility and image URL from the state, and writes them into the views. The shared
 * state is mDirtyFlags: bit 0x1 means the font changed and bit 0x2 means a full rebind was
 * requested.
 */
package net.elvalia.marketlibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import net.elvalia.marketlibrary.R;
import net.elvalia.marketlibrary.VariableIds;
import net.elvalia.marketlibrary.ui.imageloader.ImageLoaderKt;
import net.elvalia.marketlibrary.ui.list.fonts.FontsMarketItemViewState;

public class FontItemBindingImpl extends FontItemBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // This element has no binding expression but still needs slot 5 in the bindings array, where
    // it becomes containerLayout.
    sViewsWithIds.put(R.id.layoutFontItem, 5);
  }
  /**
   * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x2 before any
   * binding runs.
   */
  private long mDirtyFlags = -1L;
  // views
  @NonNull
  private final AppCompatImageView iconView;
  @NonNull
  private final AppCompatImageView statusView;
  @NonNull
  private final AppCompatTextView titleView;

  public FontItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 6 is the array size: slots 0 to 4 come from tagged views and slot 5 from sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  private FontItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Local field count 0 means this binding observes no fields of its own.
    super(bindingComponent, root, 0
        , (CardView) bindings[0]
        , (RelativeLayout) bindings[5]
        , (LinearLayout) bindings[2]
        );
    // Clears the tags that mapBindings used to find each view.
    this.cardView.setTag(null);
    this.rootLayout.setTag(null);
    this.iconView = (AppCompatImageView) bindings[1];
    this.iconView.setTag(null);
    this.statusView = (AppCompatImageView) bindings[3];
    this.statusView.setTag(null);
    this.titleView = (AppCompatTextView) bindings[4];
    this.titleView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Only the view-state id is accepted; any other id returns false so the caller can tell this
    // binding has no such variable.
    if (net.elvalia.marketlibrary.VariableIds.viewStateVariableId == variableId) {
      setFont((FontsMarketItemViewState) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so a field change never schedules a rebind here.
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigning rather than OR-ing drops any pending 0x1 bit, but the 0x3 mask in
        // executeBindings still rebinds every view.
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

  public void setFont(@Nullable FontsMarketItemViewState Font) {
    this.mFont = Font;
    synchronized(this) {
      // The same monitor guards executeBindings' swap of the flags, so a bit set here is never
      // lost.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(VariableIds.viewStateVariableId);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and clearing the flags in one locked step means a setFont arriving mid-binding sets
      // a fresh bit and gets its own pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    final FontsMarketItemViewState font = mFont;
    String fontPreviewImageUrl = null;
    int fontButtonVisibility = 0;
    android.graphics.drawable.Drawable fontButtonBackground = null;
    int fontButtonTextColor = 0;
    String fontButtonText = null;

    // Either bit (0x1 font changed, 0x2 invalidated) triggers the reads; with a null font the
    // defaults above remain, for example null title text and text colour 0.
    if ((dirtyFlags & 0x3L) != 0) {



        if (font != null) {
            // read font.getButtonTextColor(getRoot().getContext())
            fontButtonTextColor = font.getButtonTextColor(getRoot().getContext());
            // read font.getButtonBackground(getRoot().getContext())
            fontButtonBackground = font.getButtonBackground(getRoot().getContext());
            // read font.getPreviewImageUrl()
            fontPreviewImageUrl = font.getPreviewImageUrl();
            // read font.getButtonVisibility(getRoot().getContext())
            fontButtonVisibility = font.getButtonVisibility(getRoot().getContext());
            // read font.getButtonText(getRoot().getContext())
            fontButtonText = font.getButtonText(getRoot().getContext());
        }
    }
    // The views are written outside the null check, so setting the font to null resets them to
    // those defaults instead of keeping stale values.
    if ((dirtyFlags & 0x3L) != 0) {

        ViewBindingAdapter.setBackground(this.rootLayout, fontButtonBackground);
        ImageLoaderKt.loadImage(this.iconView, fontPreviewImageUrl);
        this.statusView.setVisibility(fontButtonVisibility);
        TextViewBindingAdapter.setText(this.titleView, fontButtonText);
        this.titleView.setTextColor(fontButtonTextColor);
    }
  }
}
