/*
 * Binds a PromoteTrialViewState to the promote trial dialog layout. The constructor maps nine view
 * slots, clears the binding tags and calls invalidateAll, which sets a dirty bit and asks for a
 * rebind. setPromoteState, called directly or through setVariable, stores the state and sets bit
 * 0x1. executeBindings then reads the state once and writes clickability, the countdown text and
 * two visibilities.
 */
package com.elvalia.billinguilib.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.billinguilib.R;
import com.elvalia.billinguilib.BindingVariables;
import com.elvalia.billinguilib.fragment.promote.PromoteTrialViewState;

public class DialogPromoteTrialBindingImpl extends AbstractPromoteTrialBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slots 4 to 8 are found by view id; slots 0 to 3 are the root and the views executeBindings
   * writes, and are not listed here.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.imageViewPromoteTrial, 4);
    sViewsWithIds.put(R.id.cardViewActionButton, 5);
    sViewsWithIds.put(R.id.layoutActionButton, 6);
    sViewsWithIds.put(R.id.textViewAction, 7);
    sViewsWithIds.put(R.id.purchasableProductFragmentContainer, 8);
  }
  // views
  private final RelativeLayout layoutRoot2;
  private final AppCompatTextView textViewCountDown;
  private final AppCompatImageView imageViewIcon;

  /**
   * Starts at -1 so every bit is set until invalidateAll runs in the constructor.
   */
  private long dirtyFlags = -1L;
  public DialogPromoteTrialBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    // Nine slots: the five id-mapped views plus the root and three written views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private DialogPromoteTrialBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments go in the super constructor's parameter order, not slot order: bindings[1] becomes
    // layoutRoot, while the actual root, bindings[0], is kept as layoutRoot2.
    super(bindingComponent, root, 0
        , (androidx.cardview.widget.CardView) bindings[5]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
        , (android.widget.RelativeLayout) bindings[6]
        , (android.widget.RelativeLayout) bindings[1]
        , (android.widget.FrameLayout) bindings[8]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
        );
    this.layoutRoot.setTag(null);
    this.layoutRoot2 = (android.widget.RelativeLayout) bindings[0];
    this.layoutRoot2.setTag(null);
    this.textViewCountDown = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
    this.textViewCountDown.setTag(null);
    this.imageViewIcon = (androidx.appcompat.widget.AppCompatImageView) bindings[3];
    this.imageViewIcon.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x2 marks the initial full bind and 0x1 belongs to promoteState. Both fall under the
      // 0x3 mask in executeBindings, so either one triggers the view updates.
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Only the state id is accepted; any other id, onboardingItemVariableId included, returns
    // false so the caller knows it was not applied.
    if (BindingVariables.stateVariableId == variableId) {
      setPromoteState((PromoteTrialViewState) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The super constructor got a local field count of 0, so no observed field exists and no
    // change here ever needs a rebind.
    return false;
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public void setPromoteState(PromoteTrialViewState promoteState) {
    this.promoteState = promoteState;
    synchronized(this) {
      // OR-ing keeps the 0x2 bit if the initial bind has not run yet.
      dirtyFlags |= 0x1L;
    }
    // Listeners registered for the state id are told about the change before the rebind is queued.
    notifyPropertyChanged(BindingVariables.stateVariableId);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      // Captures all dirty flags and resets them.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // Read once into a local so all four values come from the same state object even if
    // setPromoteState runs meanwhile.
    PromoteTrialViewState promoteState = this.promoteState;
    // These defaults apply when the state is null: not clickable, no text, and visibility 0, which
    // is View.VISIBLE.
    boolean isSkippable = false;
    String promoteStateCountDownText = null;
    int promoteStateSkipVisibility = 0;
    int promoteStateCountingVisibility = 0;

    // Example: after the constructor dirtyFlags is 0x2, and 0x2 & 0x3 = 0x2, so the views are
    // written; a later setPromoteState gives 0x1, which passes as well.
    if ((dirtyFlags & 0x3L) != 0) {

      if(promoteState != null) {
        isSkippable = promoteState.isSkippable();
        promoteStateCountDownText = promoteState.getCountDownText();
        promoteStateSkipVisibility = promoteState.getSkipVisibility();
        promoteStateCountingVisibility = promoteState.getCountingVisibility();
      }
    }

    if ((dirtyFlags & 0x3L) != 0) {

      // layoutRoot is slot 1, not the root view; its clickability follows isSkippable.
      this.layoutRoot.setClickable(isSkippable);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewCountDown, promoteStateCountDownText);
      this.textViewCountDown.setVisibility(promoteStateCountingVisibility);
      this.imageViewIcon.setVisibility(promoteStateSkipVisibility);
    }
  }
}
