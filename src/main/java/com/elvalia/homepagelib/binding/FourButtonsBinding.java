/*
 * Connects one FourButtonResources object to the twelve views of a four-button layout. Each of the
 * four frames gets a background drawable, an icon drawable and a text, all fetched from the
 * resources with the root view's Context. The constructor finds the thirteen views, root included,
 * by their binding tags, clears those tags and queues a first full bind. setResources and
 * invalidateAll set bits in mDirtyFlags and request a rebind; executeBindings later takes and
 * clears those bits under the object lock and pushes every value in one pass. No observable fields
 * are tracked, so changes inside the resources object need another setResources call.
 */
package com.elvalia.homepagelib.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.elvalia.homepagelib.fourbutton.FourButtonResources;

/**
 * Binds FourButtonResources to the four-button layout (include_four_buttons): four framed buttons,
 * each a background, icon and text.
 */
public class FourButtonsBinding extends ViewDataBinding {

  /**
   * No included layouts and no id map are given, so mapBindings finds every view by its binding
   * tag alone.
   */
  private static final ViewDataBinding.IncludedLayouts includes = null;

  private static final SparseIntArray viewsWithIds = null;

  /** Bit 0x1 marks new resources and 0x2 a full rebind. */
  private long mDirtyFlags = -1;

  /**
   * executeBindings reads this field whenever it runs, but writing it directly sets no dirty bit,
   * so the views pick the change up only on a rebind started some other way.
   */
  protected FourButtonResources resources;

  public final FrameLayout buttonOne;
  public final FrameLayout buttonTwo;
  public final FrameLayout buttonThree;
  public final FrameLayout buttonFour;
  private final AppCompatImageView buttonOneIcon;
  private final AppCompatTextView buttonOneText;
  private final AppCompatImageView buttonTwoIcon;
  private final AppCompatTextView buttonTwoText;
  private final AppCompatImageView buttonThreeIcon;
  private final AppCompatTextView buttonThreeText;
  private final AppCompatImageView buttonFourIcon;
  private final AppCompatTextView buttonFourText;

  public FourButtonsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // 13 is the size of the view array: the root at index 0, then three views per button at 1 to
    // 12.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, includes, viewsWithIds));
  }
  private FourButtonsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 0 means no observable local fields, which is why onFieldChange never has anything to
    // handle.
    super(bindingComponent, root, 0);
    this.buttonOne = (FrameLayout) bindings[1];
    this.buttonOne.setTag(null);
    this.buttonOneIcon = (AppCompatImageView) bindings[2];
    this.buttonOneIcon.setTag(null);
    this.buttonOneText = (AppCompatTextView) bindings[3];
    this.buttonOneText.setTag(null);
    this.buttonTwo = (FrameLayout) bindings[4];
    this.buttonTwo.setTag(null);
    this.buttonTwoIcon = (AppCompatImageView) bindings[5];
    this.buttonTwoIcon.setTag(null);
    this.buttonTwoText = (AppCompatTextView) bindings[6];
    this.buttonTwoText.setTag(null);
    this.buttonThree = (FrameLayout) bindings[7];
    this.buttonThree.setTag(null);
    this.buttonThreeIcon = (AppCompatImageView) bindings[8];
    this.buttonThreeIcon.setTag(null);
    this.buttonThreeText = (AppCompatTextView) bindings[9];
    this.buttonThreeText.setTag(null);
    this.buttonFour = (FrameLayout) bindings[10];
    this.buttonFour.setTag(null);
    this.buttonFourIcon = (AppCompatImageView) bindings[11];
    this.buttonFourIcon.setTag(null);
    this.buttonFourText = (AppCompatTextView) bindings[12];
    this.buttonFourText.setTag(null);
    ((View) bindings[0]).setTag(null);
    // Stores this binding on the root view; invalidateAll then queues the first bind, so resource
    // values appear only once that pass runs.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This replaces the flags rather than adding to them, dropping a pending 0x1;
        // executeBindings tests both bits together, so either one causes the full bind.
        mDirtyFlags = 0x2L;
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
    if (com.elvalia.homepagelib.BindingIds.resources == variableId) {
      setResources((FourButtonResources) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  public void setResources(FourButtonResources resources) {
    this.resources = resources;
    synchronized(this) {
        // Setting the bit under the same lock executeBindings uses means a call made during a pass
        // leaves the bit for the next pass instead of having it wiped.
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(com.elvalia.homepagelib.BindingIds.resources);
    super.requestRebind();
  }

  public FourButtonResources getResources() {
    return resources;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    if ((dirtyFlags & 0x3L) == 0) {
        // Reached only when no bit is set, for example after a second queued pass that found the
        // flags already cleared.
        return;
    }
    // Read once so all twelve views are filled from the same object even if setResources runs
    // during the pass.
    FourButtonResources resources = this.resources;
    android.content.Context context = getRoot().getContext();
    // Null resources clear the backgrounds, icons and texts.
    androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.buttonOne, resources == null ? null : resources.getButtonOneBackgroundDrawable(context));
    // The icon drawable is set as the image view's background, not as its image source.
    androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.buttonOneIcon, resources == null ? null : resources.getButtonOneImageDrawable(context));
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.buttonOneText, resources == null ? null : resources.getButtonOneText(context));
    androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.buttonTwo, resources == null ? null : resources.getButtonTwoBackgroundDrawable(context));
    androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.buttonTwoIcon, resources == null ? null : resources.getButtonTwoImageDrawable(context));
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.buttonTwoText, resources == null ? null : resources.getButtonTwoText(context));
    androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.buttonThree, resources == null ? null : resources.getButtonThreeBackgroundDrawable(context));
    androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.buttonThreeIcon, resources == null ? null : resources.getButtonThreeImageDrawable(context));
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.buttonThreeText, resources == null ? null : resources.getButtonThreeText(context));
    androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.buttonFour, resources == null ? null : resources.getButtonFourBackgroundDrawable(context));
    androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.buttonFourIcon, resources == null ? null : resources.getButtonFourImageDrawable(context));
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.buttonFourText, resources == null ? null : resources.getButtonFourText(context));
  }
}
