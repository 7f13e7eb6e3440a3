/*
 * Base binding for the purchase screen: it exposes fifteen views as final public fields and keeps
 * the current PurchaseProductFragmentViewState. The subclass constructor passes the views from its
 * mapped slots, and the subclass setter stores the state that executeBindings later reads.
 */
package com.elvalia.billinguilib.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.billinguilib.fragment.purchase.PurchaseProductFragmentViewState;
import com.elvalia.billinguilib.fragment.purchase.header.HeaderView;
import com.elvalia.billinguilib.view.PurchasableProductListView;

public abstract class AbstractPurchaseProductBinding extends ViewDataBinding {
  /**
   * In FragmentPurchaseProductBindingImpl this comes from the slot mapped to R.id.bottomLayout.
   */
  public final LinearLayout layoutBottom;
  public final AppCompatImageView buttonCancel;
  /**
   * Its visibility, like that of textViewFreeTrial, follows the content visibility of the state.
   */
  public final LinearLayout layoutSubscriptionInfo;
  public final AppCompatTextView buttonRetry;
  /**
   * Shown or hidden by the error visibility of the state.
   */
  public final CardView cardViewSubscription;
  public final CardView cardViewPlayBillingNotAvailable;
  public final HeaderView headerView;
  public final AppCompatImageView imageViewPurchaseCover;
  /**
   * Receives the product list resource from the state on every bind.
   */
  public final PurchasableProductListView purchasableProductListView;
  public final RecyclerView recyclerViewFeatures;
  public final AppCompatTextView textViewMySubscription;
  public final AppCompatTextView textViewPrivacyPolicyLink;
  public final AppCompatTextView textViewRestore;
  public final AppCompatTextView textViewTermsOfUseLink;
  public final AppCompatTextView textViewFreeTrial;
  /**
   * Null until a state is set; the subclass copies it into a local in executeBindings.
   */
  protected PurchaseProductFragmentViewState purchaseProductState;
  /**
   * Fifteen views follow in a fixed order that the subclass matches with positional casts, so
   * reordering the parameters here breaks the slot mapping there.
   */
  protected AbstractPurchaseProductBinding(Object bindingComponent, View root, int localFieldCount,
      LinearLayout layoutBottom, AppCompatImageView buttonCancel,
      LinearLayout layoutSubscriptionInfo, AppCompatTextView buttonRetry,
      CardView cardViewSubscription, CardView cardViewPlayBillingNotAvailable, HeaderView headerView,
      AppCompatImageView imageViewPurchaseCover,
      PurchasableProductListView purchasableProductListView,
      RecyclerView recyclerViewFeatures, AppCompatTextView textViewMySubscription,
      AppCompatTextView textViewPrivacyPolicyLink, AppCompatTextView textViewRestore,
      AppCompatTextView textViewTermsOfUseLink, AppCompatTextView textViewFreeTrial) {
    super(bindingComponent, root, localFieldCount);
    this.layoutBottom = layoutBottom;
    this.buttonCancel = buttonCancel;
    this.layoutSubscriptionInfo = layoutSubscriptionInfo;
    this.buttonRetry = buttonRetry;
    this.cardViewSubscription = cardViewSubscription;
    this.cardViewPlayBillingNotAvailable = cardViewPlayBillingNotAvailable;
    this.headerView = headerView;
    this.imageViewPurchaseCover = imageViewPurchaseCover;
    this.purchasableProductListView = purchasableProductListView;
    this.recyclerViewFeatures = recyclerViewFeatures;
    this.textViewMySubscription = textViewMySubscription;
    this.textViewPrivacyPolicyLink = textViewPrivacyPolicyLink;
    this.textViewRestore = textViewRestore;
    this.textViewTermsOfUseLink = textViewTermsOfUseLink;
    this.textViewFreeTrial = textViewFreeTrial;
  }

  /**
   * Implementations keep the state and set its dirty bit. The next executeBindings then pushes
   * the visibilities, the trial text and the product list.
   */
  public abstract void setPurchaseProductState(PurchaseProductFragmentViewState purchaseProductState);

  /**
   * Returns the last state set, or null.
   */
  public PurchaseProductFragmentViewState getPurchaseProductState() {
    return purchaseProductState;
  }
}
