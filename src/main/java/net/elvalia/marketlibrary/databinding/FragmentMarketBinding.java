/*
 * Binds the market screen with two variables. A MarketFragmentViewState sets the tab layout's
 * visibility, and a MarketProViewState sets the market container's visibility. Each setter stores
 * its value in the field declared by MarketBindingBase, ORs in its own dirty bit (0x1 or 0x2),
 * notifies and requests a rebind. executeBindings then calls only the getters whose bits are
 * pending and applies their results. The invalidate bit 0x4 is part of both masks, so a full
 * invalidate refreshes both views.
 */
package net.elvalia.marketlibrary.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import net.elvalia.marketlibrary.R;
import net.elvalia.marketlibrary.ui.MarketFragmentViewState;
import net.elvalia.marketlibrary.ui.MarketProViewState;

public class FragmentMarketBinding extends MarketBindingBase  {

  private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

  private static final SparseIntArray viewIdMap = new SparseIntArray();

  static {
    viewIdMap.put(R.id.toolbarMarket, 3);
    viewIdMap.put(R.id.imageViewBack, 4);
    viewIdMap.put(R.id.viewPagerMarket, 5);
    viewIdMap.put(R.id.marketDetailContainer, 6);
    viewIdMap.put(R.id.subscriptionContainer, 7);
  }
  // bit 0x1: viewState, bit 0x2: fragmentPresenter; all bits set: everything starts dirty
  private long dirtyFlags = -1L;
  // views
  private final CoordinatorLayout coordinatorRoot;

  public FragmentMarketBinding(DataBindingComponent bindingComponent, View root) {
    // There are 8 slots: index 0 is the root CoordinatorLayout, indices 1 and 2 (the container and
    // the tab layout) are not listed in viewIdMap, and indices 3 to 7 are the ids listed there.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includedLayouts, viewIdMap));
  }
  private FragmentMarketBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The arguments are positional and must follow the MarketBindingBase constructor's parameter
    // order. A local field count of 0 is consistent with onFieldChange always returning false.
    super(bindingComponent, root, 0
        , (AppCompatImageView) bindings[4]
        , (LinearLayout) bindings[1]
        , (FrameLayout) bindings[6]
        , (FrameLayout) bindings[7]
        , (TabLayout) bindings[2]
        , (Toolbar) bindings[3]
        , (ViewPager) bindings[5]
        );
    this.marketContainer.setTag(null);
    this.coordinatorRoot = (CoordinatorLayout) bindings[0];
    this.coordinatorRoot.setTag(null);
    this.tabLayout.setTag(null);
    setRootTag(root);
    // rebind dirty flags
    invalidateAll();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // The ids are checked in turn, so one call sets at most one variable. A value of the wrong
    // type for a matched id throws ClassCastException at the cast.
    if (net.elvalia.marketlibrary.VariableIds.viewStateVariableId == variableId) {
      setViewState((MarketFragmentViewState) variable);
      return true;
    }
    if (net.elvalia.marketlibrary.VariableIds.fragmentVariableId == variableId) {
      setFragmentPresenter((MarketProViewState) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 is neither variable's own bit, but it lies inside both masks used by executeBindings
        // (0x5 and 0x6), so both visibilities are recomputed.
        dirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void setViewState(MarketFragmentViewState viewState) {
    this.viewState = viewState;
    synchronized(this) {
      // The OR keeps bits that are already pending, so setting both variables before a rebind
      // leaves 0x3 and updates both views.
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(net.elvalia.marketlibrary.VariableIds.viewStateVariableId);
    super.requestRebind();
  }

  @Override
  public void setFragmentPresenter(MarketProViewState fragmentPresenter) {
    this.fragmentPresenter = fragmentPresenter;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(net.elvalia.marketlibrary.VariableIds.fragmentVariableId);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    // For example, after only setViewState the flags are 0x1. 0x1 & 0x5 is nonzero, so the tab
    // layout updates; 0x1 & 0x6 is zero, so the market container is left untouched.
    long dirtyFlags = 0;
    // The flags are copied and cleared under the same lock the setters use, so a setter call that
    // runs during binding sets a fresh bit for the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    MarketFragmentViewState viewState = this.viewState;
    MarketProViewState fragmentPresenter = this.fragmentPresenter;

    int viewStateTabLayoutVisibility = 0;
    int fragmentPresenterVisibility = 0;

    // When viewState is null the visibility stays 0, which is View.VISIBLE, so the tab layout is
    // shown.
    if ((dirtyFlags & 0x5L) != 0 && viewState != null) {
          // read viewState.getTabLayoutVisibility()
          viewStateTabLayoutVisibility = viewState.getTabLayoutVisibility();
    }
    // getVisibility receives the root view's context. A null presenter likewise leaves 0, which
    // makes the container visible.
    if ((dirtyFlags & 0x6L) != 0 && fragmentPresenter != null) {
          // read fragmentPresenter.getVisibility(getRoot().getContext())
          fragmentPresenterVisibility = fragmentPresenter.getVisibility(getRoot().getContext());
    }
    if ((dirtyFlags & 0x6L) != 0) {
      this.marketContainer.setVisibility(fragmentPresenterVisibility);
    }
    if ((dirtyFlags & 0x5L) != 0) {
      this.tabLayout.setVisibility(viewStateTabLayoutVisibility);
    }
  }
}
