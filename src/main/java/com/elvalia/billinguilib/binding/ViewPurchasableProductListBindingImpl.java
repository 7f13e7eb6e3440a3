/*
 * Binds the product list frame. Only the progress bar is driven by the view state; the two lists
 * go to the base class for callers to fill with rows. Setting a state marks bit 0x1 and asks for a
 * rebind. executeBindings reads the bits under the lock and sets the bar's visibility, which is
 * GONE when no state is set.
 */
package com.elvalia.billinguilib.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.billinguilib.BindingVariables;
import com.elvalia.billinguilib.R;
import com.elvalia.billinguilib.view.ProductListViewState;

/** view_purchasable_product_list: slot 0 root, binding_1 progress bar, ids firstList 2, secondList 3. */
public class ViewPurchasableProductListBindingImpl extends PurchasableProductListBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Slots 2 and 3 come from the views' ids, after slot 0 (the root) and slot 1 (the tagged bar),
    // which gives mapBindings its 4 slots.
    sViewsWithIds.put(R.id.firstList, 2);
    sViewsWithIds.put(R.id.secondList, 3);
  }
  private final ProgressBar progressBar;

  // 0x1: viewState changed, 0x2: full rebind requested
  private long dirtyFlags = -1L;

  public ViewPurchasableProductListBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private ViewPurchasableProductListBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The lists are passed to the base class as found by id; their tags are not cleared here,
    // while the root's and the bar's are.
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[2]
        , (android.widget.LinearLayout) bindings[3]
        );
    ((View) bindings[0]).setTag(null);
    this.progressBar = (ProgressBar) bindings[1];
    this.progressBar.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (BindingVariables.stateVariableId == variableId) {
      setViewState((ProductListViewState) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setViewState(ProductListViewState viewState) {
    this.viewState = viewState;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BindingVariables.stateVariableId);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    ProductListViewState viewState = this.viewState;
    // Mask 0x3 covers both bits: the first pass (0x2 from invalidateAll) and any later
    // setViewState (0x1) both reach the visibility update.
    if ((dirtyFlags & 0x3L) != 0) {
      this.progressBar.setVisibility(viewState != null ? viewState.getProgressVisibility() : View.GONE);
    }
  }
}
