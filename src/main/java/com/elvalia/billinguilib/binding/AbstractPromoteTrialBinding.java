/*
 * Base binding for the promote trial dialog: it exposes six views as final public fields and keeps
 * the current PromoteTrialViewState, which a subclass writes in setPromoteState and
 * getPromoteState returns.
 */
package com.elvalia.billinguilib.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.elvalia.billinguilib.fragment.promote.PromoteTrialViewState;

public abstract class AbstractPromoteTrialBinding extends ViewDataBinding {
  public final CardView cardViewActionButton;
  public final AppCompatImageView imageViewPromoteTrial;
  public final RelativeLayout layoutActionButton;
  public final RelativeLayout layoutRoot;
  public final FrameLayout purchasableProductFragmentContainer;
  public final AppCompatTextView textViewAction;
  /**
   * Written by the subclass setter and read by its executeBindings; null until a state is set.
   */
  protected PromoteTrialViewState promoteState;
  /**
   * Parameter order matters: DialogPromoteTrialBindingImpl casts its slots positionally, for
   * example slot 5 to the card view and slot 1 to layoutRoot.
   */
  protected AbstractPromoteTrialBinding(Object bindingComponent, View root, int localFieldCount,
      CardView cardViewActionButton, AppCompatImageView imageViewPromoteTrial,
      RelativeLayout layoutActionButton, RelativeLayout layoutRoot,
      FrameLayout purchasableProductFragmentContainer, AppCompatTextView textViewAction) {
    super(bindingComponent, root, localFieldCount);
    this.cardViewActionButton = cardViewActionButton;
    this.imageViewPromoteTrial = imageViewPromoteTrial;
    this.layoutActionButton = layoutActionButton;
    this.layoutRoot = layoutRoot;
    this.purchasableProductFragmentContainer = purchasableProductFragmentContainer;
    this.textViewAction = textViewAction;
  }

  /**
   * Implementations store the state and set its dirty bit, so the next executeBindings applies it
   * to the views.
   */
  public abstract void setPromoteState(PromoteTrialViewState promoteState);

  /**
   * Returns the last state set, or null if none was.
   */
  public PromoteTrialViewState getPromoteState() {
    return promoteState;
  }
}
