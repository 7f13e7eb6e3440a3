/*
 * Binds a PurchaseProductFragmentViewState to the purchase screen layout. Seventeen view slots are
 * mapped in the constructor and passed to the base class, which holds most of them as public
 * fields. Setting the state, directly or through setVariable with stateVariableId, marks bit 0x1
 * and requests a rebind. executeBindings reads the state once and writes visibilities, the trial
 * text and the product list resource.
 */
package com.elvalia.billinguilib.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.billinglib.Resource2;
import com.elvalia.billinguilib.R;
import com.elvalia.billinguilib.BindingVariables;
import com.elvalia.billinguilib.b.a.PurchasableProductListData;
import com.elvalia.billinguilib.fragment.purchase.PurchaseProductFragmentViewState;

public class FragmentPurchaseProductBindingImpl extends AbstractPurchaseProductBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slots 6 to 16 are looked up by view id. Slots 0 to 5 are not listed here; those are the views
   * executeBindings writes to.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.headerView, 6);
    sViewsWithIds.put(R.id.imageViewPurchaseCover, 7);
    sViewsWithIds.put(R.id.buttonCancel, 8);
    sViewsWithIds.put(R.id.recyclerViewFeatures, 9);
    sViewsWithIds.put(R.id.buttonRetry, 10);
    sViewsWithIds.put(R.id.cardViewPlayBillingNotAvailable, 11);
    // The bottomLayout id goes to slot 12, which becomes the layoutBottom field. layoutRoot is
    // slot 0, the root.
    sViewsWithIds.put(R.id.bottomLayout, 12);
    sViewsWithIds.put(R.id.textViewRestore, 13);
    sViewsWithIds.put(R.id.textViewPrivacyPolicyLink, 14);
    sViewsWithIds.put(R.id.textViewTermsOfUseLink, 15);
    sViewsWithIds.put(R.id.textViewMySubscription, 16);
  }
  // views
  private final LinearLayout layoutRoot;
  /**
   * Slot 3, kept private here because the base class has no field for it; it shows the trial text.
   */
  private final AppCompatTextView textViewAction;

  private long dirtyFlags = -1L;
  public FragmentPurchaseProductBindingImpl(DataBindingComponent bindingComponent,
      View root) {
    // Seventeen slots: eleven listed by id in sViewsWithIds, plus the root and five views written
    // in executeBindings.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }
  private FragmentPurchaseProductBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the base constructor's parameter order, so the slot indexes are scattered:
    // bindings[12] becomes layoutBottom, bindings[2] layoutSubscriptionInfo, bindings[5]
    // cardViewSubscription, bindings[1] the product list view and bindings[4] textViewFreeTrial.
    // Changing either order without the other casts the wrong view.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[12]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
        , (android.widget.LinearLayout) bindings[2]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
        , (androidx.cardview.widget.CardView) bindings[5]
        , (androidx.cardview.widget.CardView) bindings[11]
        , (com.elvalia.billinguilib.fragment.purchase.header.HeaderView) bindings[6]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
        , (com.elvalia.billinguilib.view.PurchasableProductListView) bindings[1]
        , (androidx.recyclerview.widget.RecyclerView) bindings[9]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
        );
    // Only the six views written in executeBindings have their tags cleared here.
    this.layoutSubscriptionInfo.setTag(null);
    this.cardViewSubscription.setTag(null);
    this.layoutRoot = (android.widget.LinearLayout) bindings[0];
    this.layoutRoot.setTag(null);
    this.textViewAction = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
    this.textViewAction.setTag(null);
    this.purchasableProductListView.setTag(null);
    this.textViewFreeTrial.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 marks the initial bind and 0x1 is the state bit. Both fall under the 0x3 mask in
      // executeBindings.
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Only stateVariableId is handled; other ids return false.
    if (BindingVariables.stateVariableId == variableId) {
      setPurchaseProductState((PurchaseProductFragmentViewState) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so nothing here causes a rebind.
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
  public void setPurchaseProductState(PurchaseProductFragmentViewState purchaseProductState) {
    // The field is written before the lock. The dirty bit is what makes executeBindings read
    // it.
    this.purchaseProductState = purchaseProductState;
    synchronized(this) {
      // OR-ing keeps a pending 0x2 from invalidateAll, so the first bind still runs in full.
      dirtyFlags |= 0x1L;
    }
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
    // Read once so every value below comes from the same state object.
    PurchaseProductFragmentViewState purchaseProductState = this.purchaseProductState;
    // With a null state the list view gets a null resource, the text is null and each visibility
    // is 0, which is View.VISIBLE.
    String purchaseProductStateTrialText = null;
    int purchaseProductStateErrorVisibility = 0;
    int purchaseProductStateLoadingVisibility = 0;
    int purchaseProductStateContentVisibility = 0;
    Resource2<PurchasableProductListData> purchaseProductStateProductListDataResource = null;

    if ((dirtyFlags & 0x3L) != 0) {

      if(purchaseProductState != null) {
        // The trial text needs a Context and is resolved here from the root view.
        purchaseProductStateTrialText = purchaseProductState.getTrialText(getRoot().getContext());
        purchaseProductStateErrorVisibility = purchaseProductState.getErrorVisibility();
        purchaseProductStateLoadingVisibility = purchaseProductState.getLoadingVisibility();
        purchaseProductStateContentVisibility = purchaseProductState.getContentVisibility();
        purchaseProductStateProductListDataResource = purchaseProductState.getProductListDataResource();
      }
    }

    // Example: the constructor leaves 0x2, masking with 0x3 gives 0x2, so the views are set once
    // with the defaults before any state exists.
    if ((dirtyFlags & 0x3L) != 0) {

      // The subscription info layout and the free trial text share the content visibility, while
      // the subscription card follows the error visibility.
      this.layoutSubscriptionInfo.setVisibility(purchaseProductStateContentVisibility);
      this.cardViewSubscription.setVisibility(purchaseProductStateErrorVisibility);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewAction, purchaseProductStateTrialText);
      // The resource wrapper is passed as is; this binding does not unwrap it.
      this.purchasableProductListView.setPurchasableProducts(purchaseProductStateProductListDataResource);
      this.textViewFreeTrial.setVisibility(purchaseProductStateContentVisibility);
    }
  }
}
