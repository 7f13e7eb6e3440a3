/*
 * The public constructor collects the layout's 16 tagged views with mapBindings, keeps them in
 * fields and requests a first full bind. setResources stores the view state, sets a dirty bit and
 * asks for a rebind. executeBindings later takes and clears the dirty bits under the lock and, if
 * any was set, pushes a background, icon and text for each of the five buttons plus the visibility
 * of the fourth. The lock guards only mDirtyFlags.
 */
package com.elvalia.homepagelib.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.elvalia.homepagelib.config.fivebutton.FiveButtonLayoutViewState;

/**
 * Binds a FiveButtonLayoutViewState to the five-button layout (include_five_buttons): the main button
 * and four side buttons, each a framed background, icon and text.
 */
public class FiveButtonsBinding extends ViewDataBinding {

  /**
   * No included layouts, so mapBindings has no nested bindings to create.
   */
  private static final ViewDataBinding.IncludedLayouts includes = null;

  /**
   * No views are found by id; every view comes from its binding tag index.
   */
  private static final SparseIntArray viewsWithIds = null;

  /** Bit 0x1 marks new resources and 0x2 a full rebind. */
  private long mDirtyFlags = -1;

  /**
   * Read once per executeBindings pass, and it may be null, which clears the views.
   */
  protected FiveButtonLayoutViewState resources;

  public final FrameLayout sideMainButton;
  public final FrameLayout buttonOne;
  public final FrameLayout buttonTwo;
  public final FrameLayout buttonThree;
  public final FrameLayout buttonFour;
  private final AppCompatImageView sideMainButtonIcon;
  private final AppCompatTextView sideMainButtonText;
  private final AppCompatImageView buttonOneIcon;
  private final AppCompatTextView buttonOneText;
  private final AppCompatImageView buttonTwoIcon;
  private final AppCompatTextView buttonTwoText;
  private final AppCompatImageView buttonThreeIcon;
  private final AppCompatTextView buttonThreeText;
  private final AppCompatImageView buttonFourIcon;
  private final AppCompatTextView buttonFourText;

  public FiveButtonsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // 16 slots: index 0 is the root, and 1 to 15 are the five buttons, each as frame, icon and
    // text in that order.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, includes, viewsWithIds));
  }
  private FiveButtonsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.sideMainButton = (FrameLayout) bindings[1];
    // Each binding tag is cleared once its view is captured.
    this.sideMainButton.setTag(null);
    this.sideMainButtonIcon = (AppCompatImageView) bindings[2];
    this.sideMainButtonIcon.setTag(null);
    this.sideMainButtonText = (AppCompatTextView) bindings[3];
    this.sideMainButtonText.setTag(null);
    this.buttonOne = (FrameLayout) bindings[4];
    this.buttonOne.setTag(null);
    this.buttonOneIcon = (AppCompatImageView) bindings[5];
    this.buttonOneIcon.setTag(null);
    this.buttonOneText = (AppCompatTextView) bindings[6];
    this.buttonOneText.setTag(null);
    this.buttonTwo = (FrameLayout) bindings[7];
    this.buttonTwo.setTag(null);
    this.buttonTwoIcon = (AppCompatImageView) bindings[8];
    this.buttonTwoIcon.setTag(null);
    this.buttonTwoText = (AppCompatTextView) bindings[9];
    this.buttonTwoText.setTag(null);
    this.buttonThree = (FrameLayout) bindings[10];
    this.buttonThree.setTag(null);
    this.buttonThreeIcon = (AppCompatImageView) bindings[11];
    this.buttonThreeIcon.setTag(null);
    this.buttonThreeText = (AppCompatTextView) bindings[12];
    this.buttonThreeText.setTag(null);
    this.buttonFour = (FrameLayout) bindings[13];
    this.buttonFour.setTag(null);
    this.buttonFourIcon = (AppCompatImageView) bindings[14];
    this.buttonFourIcon.setTag(null);
    this.buttonFourText = (AppCompatTextView) bindings[15];
    this.buttonFourText.setTag(null);
    ((View) bindings[0]).setTag(null);
    // Stores this binding on the root view.
    setRootTag(root);
    // The first bind runs as a full rebind, so the views are filled even before setResources is
    // called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigned, not ORed: any pending 0x1 is replaced by 0x2, and both lead to the same full
        // pass in executeBindings.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any set bit counts as pending; there are no child bindings to ask.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Only the resources variable is known, and other ids return false; a value of another type
    // fails the cast with ClassCastException.
    if (com.elvalia.homepagelib.BindingIds.resources == variableId) {
      setResources((FiveButtonLayoutViewState) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, since the field count passed to super is 0, so no
    // change is ever handled here.
    return false;
  }

  public void setResources(FiveButtonLayoutViewState resources) {
    this.resources = resources;
    synchronized(this) {
        // ORed so that a pending full rebind is kept.
        mDirtyFlags |= 0x1L;
    }
    // Listeners on the resources property are told before the rebind is requested.
    notifyPropertyChanged(com.elvalia.homepagelib.BindingIds.resources);
    super.requestRebind();
  }

  public FiveButtonLayoutViewState getResources() {
    return resources;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Flags are read and cleared under the lock, so a setResources during the pass sets a bit
        // again and schedules another pass.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // Mask 0x3 covers both bits: 0x1, 0x2 and 0x3 all go on to the same work, and 0 returns.
    if ((dirtyFlags & 0x3L) == 0) {
        return;
    }
    // One local copy means every view in this pass is filled from the same state, even if
    // setResources runs meanwhile.
    FiveButtonLayoutViewState resources = this.resources;
    // The root's context resolves the drawables and texts the view state returns.
    android.content.Context context = getRoot().getContext();
    // Null resources clear the backgrounds, icons and texts.
    androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.sideMainButton, resources == null ? null : resources.getMainButtonBackgroundDrawable(context));
    // Icons are set as the image view's background, not as its image source.
    androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.sideMainButtonIcon, resources == null ? null : resources.getMainButtonImageDrawable(context));
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sideMainButtonText, resources == null ? null : resources.getMainButtonText(context));
    androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.buttonOne, resources == null ? null : resources.getSideButtonOneBackgroundDrawable(context));
    androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.buttonOneIcon, resources == null ? null : resources.getSideButtonOneImageDrawable(context));
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.buttonOneText, resources == null ? null : resources.getSideButtonOneText(context));
    androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.buttonTwo, resources == null ? null : resources.getSideButtonTwoBackgroundDrawable(context));
    androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.buttonTwoIcon, resources == null ? null : resources.getSideButtonTwoImageDrawable(context));
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.buttonTwoText, resources == null ? null : resources.getSideButtonTwoText(context));
    androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.buttonThree, resources == null ? null : resources.getSideButtonThreeBackgroundDrawable(context));
    androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.buttonThreeIcon, resources == null ? null : resources.getSideButtonThreeImageDrawable(context));
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.buttonThreeText, resources == null ? null : resources.getSideButtonThreeText(context));
    androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.buttonFour, resources == null ? null : resources.getSideButtonFourBackgroundDrawable(context));
    androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.buttonFourIcon, resources == null ? null : resources.getSideButtonFourImageDrawable(context));
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.buttonFourText, resources == null ? null : resources.getSideButtonFourText(context));
    // Only side button four has a visibility rule; without resources it stays shown.
    this.buttonFour.setVisibility(resources == null ? View.VISIBLE : resources.getSideButtonFourVisibility());
  }
}
