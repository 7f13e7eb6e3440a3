/*
 * Binds one purchasable product row from its view state: each of the seven tagged views gets a
 * drawable, text or visibility that the state computes from the root's context. Setting a state
 * marks bit 0x1 and requests a rebind, and invalidateAll marks 0x2. executeBindings takes and
 * clears these bits under the lock before it touches any view. A null state makes the bind return
 * early, so the row keeps whatever it last showed.
 */
package com.elvalia.billinguilib.binding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.elvalia.billinguilib.BindingVariables;
import com.elvalia.billinguilib.view.PurchasableProductListItemViewState;

/**
 * view_purchasable_product_list_item, all by tag: 0 root (background), 1 circle, 2 title,
 * 3 price label, 4 price per month, 5 yearly badge layout, 6 save-percent text.
 */
public class ViewPurchasableProductListItemBindingImpl extends PurchasableProductListItemBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = null;
  private final View layoutRoot;
  private final ImageView imageViewCircle;
  private final TextView textViewTitle;
  private final TextView textViewPriceLabel;
  private final TextView textViewPricePerMonth;
  private final View layoutYearly;
  private final TextView textViewSavePercent;

  // 0x1: viewState changed, 0x2: full rebind requested
  private long dirtyFlags = -1L;

  public ViewPurchasableProductListItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Seven slots, one per tag from 0 to 6; none are found by id, because sViewsWithIds is null.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ViewPurchasableProductListItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0);
    // Slot 0 is the root itself, kept as layoutRoot so that its background can be set.
    this.layoutRoot = (View) bindings[0];
    this.imageViewCircle = (ImageView) bindings[1];
    this.textViewTitle = (TextView) bindings[2];
    this.textViewPriceLabel = (TextView) bindings[3];
    this.textViewPricePerMonth = (TextView) bindings[4];
    this.layoutYearly = (View) bindings[5];
    this.textViewSavePercent = (TextView) bindings[6];
    // Clears the tags on all seven views, the root included; each slot must hold a view, since a
    // null slot would throw here.
    for (Object view : bindings) {
      ((View) view).setTag(null);
    }
    setRootTag(root);
    // Queues the first bind; with no state set, that bind returns early and the views keep the
    // layout's own values.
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
      setViewState((PurchasableProductListItemViewState) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setViewState(PurchasableProductListItemViewState viewState) {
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
    PurchasableProductListItemViewState viewState = this.viewState;
    // Example: after invalidateAll the flags are 0x2, and 0x2 & 0x3 is nonzero, so the bind goes
    // on if a state is set; flags of 0 mean nothing changed.
    if ((dirtyFlags & 0x3L) == 0 || viewState == null) {
      return;
    }
    // Every value below is computed by the state from this one context.
    Context context = getRoot().getContext();
    Drawable background = viewState.getBackgroundDrawable(context);
    this.layoutRoot.setBackground(background);
    this.imageViewCircle.setImageDrawable(viewState.getCircleDrawable(context));
    TextViewBindingAdapter.setText(this.textViewTitle, viewState.getTitle(context));
    TextViewBindingAdapter.setText(this.textViewPriceLabel, viewState.getPriceLabel(context));
    TextViewBindingAdapter.setText(this.textViewPricePerMonth, viewState.getPricePerMonthText(context));
    this.layoutYearly.setVisibility(viewState.getYearlyVisibility(context));
    TextViewBindingAdapter.setText(this.textViewSavePercent, viewState.getSavePercentText(context));
    // The save-percent text is set even when the state hides it, so it is already current if a
    // later state shows it.
    this.textViewSavePercent.setVisibility(viewState.getSavePercentVisibility(context));
  }
}
