/*
 * Binds the home screen layout by recording changes from five outside variables as bits in a dirty
 * mask, then pushing only the changed values into the views and into three included layouts
 * (tabsView, bottomSheet, pageCounterBinding) in executeBindings. Each setter stores its value,
 * ORs its bit, notifies observers and requests a rebind. invalidateAll sets a separate full-rebind
 * bit that every mask in executeBindings also tests. The dirty mask is shared between the setters
 * and the binding pass and is only read or written under the object's monitor. One click callback
 * on the title text forwards to the fragment held in tabHolderFragment.
 */
package com.elvalia.videodownloaderlib.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.navigation.NavigationView;
import com.elvalia.videodownloaderlib.BindingVariables;
import com.elvalia.videodownloaderlib.R;
import com.elvalia.videodownloaderlib.data.browser.BrowserActionButtonState;
import com.elvalia.videodownloaderlib.generated.callback.ClickHandler;
import com.elvalia.videodownloaderlib.ui.home.PageCounterView;
import com.elvalia.videodownloaderlib.ui.home.SocialItemViewState;
import com.elvalia.videodownloaderlib.ui.home.TabAdapter;
import com.elvalia.videodownloaderlib.ui.home.TabHolderFragment;
import com.elvalia.videodownloaderlib.ui.home.TabHolderScreenViewState;
import com.elvalia.videodownloaderlib.util.views.ViewExtensionsKt;

public class HomeBindingImpl extends HomeBinding implements ClickHandler.Listener {
    /**
     * Records which view slots host an included layout and which slot each include's child binding
     * takes, so mapBindings can fill the objects array.
     */
    private static final ViewDataBinding.IncludedLayouts includes;
    /**
     * Maps view ids that carry no binding tag to slots 15 to 19 of the objects array, so
     * mapBindings can find those views by id.
     */
    private static final SparseIntArray viewsWithIds;
    /**
     * Created once in the constructor and attached to the title text only on a full rebind, since
     * it never changes.
     */
    private final View.OnClickListener clickCallback;
    private final ConstraintLayout homeContentContainer;
    /**
     * Starting at -1 marks every bit dirty until invalidateAll in the constructor replaces it with
     * the full-rebind bit 256.
     */
    private long dirtyFlags = -1L;

    static {
        // The capacity 20 must match the count given to mapBindings, because both describe the
        // same 20-slot objects array.
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(20);
        includes = includedLayouts;
        // View slot 1 (the home content container) includes home_content_layout, and its binding
        // lands in slot 12; the next two lines do the same for slot 10 with slot 13 and slot 11
        // with slot 14.
        includedLayouts.setIncludes(1, new String[]{"home_content_layout"}, new int[]{12}, new int[]{R.layout.home_content_layout});
        includes.setIncludes(10, new String[]{"nav_tab_layout"}, new int[]{13}, new int[]{R.layout.nav_tab_layout});
        includes.setIncludes(11, new String[]{"options_layout"}, new int[]{14}, new int[]{R.layout.options_layout});
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.header_container, 15);
        sparseIntArray.put(R.id.page_counter_view, 16);
        sparseIntArray.put(R.id.more, 17);
        sparseIntArray.put(R.id.web_content_progress, 18);
        sparseIntArray.put(R.id.help, 19);
    }

    public HomeBindingImpl(DataBindingComponent component, View root) {
        // mapBindings walks the inflated tree once and returns the views and child bindings in the
        // slots the static tables describe; the private constructor then casts them slot by slot.
        this(component, root, ViewDataBinding.mapBindings(component, root, 20, includes, viewsWithIds));
    }

    private HomeBindingImpl(DataBindingComponent component, View root, Object[] objects) {
        // Each slot is cast to the type the superclass constructor expects in that position: slot
        // 0 is the drawer layout root, 12 to 14 are the included bindings and 15 to 19 are the
        // id-mapped views.
        super(component, root, 3, (NavigationView) objects[11], (AppCompatEditText) objects[3], (ConstraintLayout) objects[15], (AppCompatImageView) objects[19], (AppCompatImageView) objects[2], (HomeLayoutBinding) objects[12], (LinearLayout) objects[8], (AppCompatImageView) objects[17], (DrawerLayout) objects[0], (DrawerLayoutBinding) objects[13], (NavigationView) objects[10], (OptionsItemBinding) objects[14], (PageCounterView) objects[16], (AppCompatTextView) objects[7], (AppCompatImageView) objects[9], (AppCompatImageView) objects[5], (AppCompatImageView) objects[4], (WebView) objects[6], (ProgressBar) objects[18]);
        // Clears the binding tag each tagged view carried from inflation; setRootTag below then
        // marks the root with this binding.
        this.navigationView.setTag(null);
        this.urlEditText.setTag(null);
        this.forwardButton.setTag(null);
        // Links the included binding to this one as its container.
        setContainedBinding(this.tabsView);
        this.bottomBar.setTag(null);
        this.homeContentContainer = (ConstraintLayout) objects[1];
        this.homeContentContainer.setTag(null);
        this.drawerLayout.setTag(null);
        setContainedBinding(this.bottomSheet);
        this.drawerNavigationView.setTag(null);
        setContainedBinding(this.pageCounterBinding);
        this.titleText.setTag(null);
        this.refreshButton.setTag(null);
        this.saveButton.setTag(null);
        this.homeButton.setTag(null);
        this.webView.setTag(null);
        setRootTag(root);
        // The id 1 comes back as the first argument of handleClick, which ignores it because this
        // is the only callback.
        clickCallback = new ClickHandler(this, 1);
        // Sets the full-rebind bit and schedules the first binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of ORing drops any pending per-variable bits, which does no harm
            // because every mask in executeBindings includes 256 and so covers them all.
            this.dirtyFlags = 256L;
        }
        // The included bindings keep their own dirty state, so each must be invalidated
        // separately.
        this.tabsView.invalidateAll();
        this.bottomSheet.invalidateAll();
        this.pageCounterBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Checks its own flags first and then each included binding, since a child can have
            // pending work while this mask is clear.
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        if (this.tabsView.hasPendingBindings()) {
            return true;
        }
        if (this.bottomSheet.hasPendingBindings()) {
            return true;
        }
        if (this.pageCounterBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setHomeItem(TabHolderScreenViewState homeItem) {
        this.homeItem = homeItem;
        synchronized (this) {
            // Bit 8 is tested by mask 264 in executeBindings, which also holds the full-rebind bit
            // 256.
            this.dirtyFlags |= 8L;
        }
        notifyPropertyChanged(BindingVariables.homeItem);
        super.requestRebind();
    }

    @Override
    public void setTabHolderFragment(TabHolderFragment tabHolderFragment) {
        this.tabHolderFragment = tabHolderFragment;
        synchronized (this) {
            // Bit 16 pairs with mask 272, which only hands the fragment to the tabs binding;
            // handleClick reads the field directly when a click arrives.
            this.dirtyFlags |= 16L;
        }
        notifyPropertyChanged(BindingVariables.fragment);
        super.requestRebind();
    }

    @Override
    public void setHomeViewModel(TabAdapter homeViewModel) {
        this.homeViewModel = homeViewModel;
        synchronized (this) {
            // Bit 32 pairs with mask 288, which hands the adapter to the bottom sheet binding.
            this.dirtyFlags |= 32L;
        }
        notifyPropertyChanged(BindingVariables.homeViewModel);
        super.requestRebind();
    }

    @Override
    public void setBrowserActionState(BrowserActionButtonState browserActionState) {
        this.browserActionState = browserActionState;
        synchronized (this) {
            // Bit 64 pairs with mask 320, which resolves the state's image and sets it on the home
            // button.
            this.dirtyFlags |= 64L;
        }
        notifyPropertyChanged(BindingVariables.browserActionState);
        super.requestRebind();
    }

    @Override
    public void setHomeItemState(SocialItemViewState homeItemState) {
        this.homeItemState = homeItemState;
        synchronized (this) {
            // Bit 128 pairs with mask 384, which passes the state on to the tabs binding.
            this.dirtyFlags |= 128L;
        }
        notifyPropertyChanged(BindingVariables.homeItemState);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passed on to each included binding so their observers follow the same lifecycle.
        this.tabsView.setLifecycleOwner(lifecycleOwner);
        this.bottomSheet.setLifecycleOwner(lifecycleOwner);
        this.pageCounterBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        int bottomBarVisibility;
        int downloadButtonVisibility;
        int refreshButtonVisibility;
        int urlEditTextVisibility;
        int tabsVisibility;
        int titleTextVisibility;
        int webViewVisibility;
        int forwardButtonVisibility;
        Drawable browserActionStateImage;
        synchronized (this) {
            // Copying and clearing the mask under the lock means a setter that runs during this
            // pass sets a fresh bit and triggers another pass, so its change is not lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Each variable is read once into a local, so the whole pass works from one consistent set
        // of values.
        TabHolderScreenViewState tabHolderScreenViewState = this.homeItem;
        TabHolderFragment tabHolderFragment = this.tabHolderFragment;
        TabAdapter homeViewModel = this.homeViewModel;
        BrowserActionButtonState browserActionButtonState = this.browserActionState;
        SocialItemViewState socialItemViewState = this.homeItemState;
        long j = dirtyFlags & 264;
        // When the item bit is set but homeItem is null, all eight visibilities stay 0, which is
        // View.VISIBLE, so those views are shown rather than hidden.
        if (j != 0 && tabHolderScreenViewState != null) {
            bottomBarVisibility = tabHolderScreenViewState.getBottomBarVisibility();
            downloadButtonVisibility = tabHolderScreenViewState.getDownloadButtonVisibility();
            refreshButtonVisibility = tabHolderScreenViewState.getRefreshButtonVisibility();
            urlEditTextVisibility = tabHolderScreenViewState.getUrlEditTextVisibility();
            tabsVisibility = tabHolderScreenViewState.getTabsVisibility();
            titleTextVisibility = tabHolderScreenViewState.getTitleTextVisibility(this.getRoot().getContext());
            webViewVisibility = tabHolderScreenViewState.getWebViewVisibility();
            forwardButtonVisibility = tabHolderScreenViewState.getForwardButtonVisibility();
        } else {
            forwardButtonVisibility = 0;
            titleTextVisibility = 0;
            urlEditTextVisibility = 0;
            tabsVisibility = 0;
            bottomBarVisibility = 0;
            downloadButtonVisibility = 0;
            refreshButtonVisibility = 0;
            webViewVisibility = 0;
        }
        // Each mask ORs one variable bit with 256. For example, a setBrowserActionState call
        // leaves flags at 64, and 64 & 320 is nonzero, so j4 selects the image update below.
        long j2 = dirtyFlags & 272;
        long j3 = dirtyFlags & 288;
        long j4 = dirtyFlags & 320;
        if (j4 != 0 && browserActionButtonState != null) {
            browserActionStateImage = browserActionButtonState.getImage(this.getRoot().getContext());
        } else {
            browserActionStateImage = null;
        }
        long j5 = dirtyFlags & 384;
        if (j != 0) {
            this.urlEditText.setVisibility(urlEditTextVisibility);
            this.forwardButton.setVisibility(forwardButtonVisibility);
            this.tabsView.getRoot().setVisibility(tabsVisibility);
            this.bottomBar.setVisibility(bottomBarVisibility);
            // The page counter binding receives the same view state object, null included.
            this.pageCounterBinding.setItem(tabHolderScreenViewState);
            this.titleText.setVisibility(titleTextVisibility);
            this.refreshButton.setVisibility(refreshButtonVisibility);
            this.saveButton.setVisibility(downloadButtonVisibility);
            this.homeButton.setVisibility(urlEditTextVisibility);
            this.webView.setVisibility(webViewVisibility);
        }
        if (j2 != 0) {
            this.tabsView.setFragment(tabHolderFragment);
        }
        if (j5 != 0) {
            this.tabsView.setViewModel(socialItemViewState);
        }
        if (j3 != 0) {
            this.bottomSheet.setAdapter(homeViewModel);
        }
        // The listener never changes, so it is attached only on the full rebind that follows
        // construction or invalidateAll.
        if ((dirtyFlags & 256) != 0) {
            this.titleText.setOnClickListener(this.clickCallback);
        }
        if (j4 != 0) {
            ViewExtensionsKt.setDrawable(this.homeButton, browserActionStateImage);
        }
        // Children run their own passes after this binding has handed them new values, so they
        // bind what was just set above.
        executeBindingsOn(this.tabsView);
        executeBindingsOn(this.bottomSheet);
        executeBindingsOn(this.pageCounterBinding);
    }

    @Override
    public final void handleClick(int i, View view) {
        // Reads the current field when the click arrives; with no fragment set, the click does
        // nothing.
        TabHolderFragment tabHolderFragment = this.tabHolderFragment;
        if (tabHolderFragment != null) {
            tabHolderFragment.onTitleTextClicked();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Unknown ids return false, so the caller can tell the variable does not belong to this
        // layout; a value of the wrong type fails the cast with ClassCastException.
        boolean variableSet = true;
        if (BindingVariables.homeItem == variableId) {
            setHomeItem((TabHolderScreenViewState) variable);
        } else if (BindingVariables.fragment == variableId) {
            setTabHolderFragment((TabHolderFragment) variable);
        } else if (BindingVariables.homeViewModel == variableId) {
            setHomeViewModel((TabAdapter) variable);
        } else if (BindingVariables.browserActionState == variableId) {
            setBrowserActionState((BrowserActionButtonState) variable);
        } else if (BindingVariables.homeItemState == variableId) {
            setHomeItemState((SocialItemViewState) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always reports no change, so only the setters and invalidateAll mark this binding dirty.
        return false;
    }
}
