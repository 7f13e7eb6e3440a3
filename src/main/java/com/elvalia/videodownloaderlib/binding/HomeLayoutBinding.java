/*
 * Declares the binding type for the home screen. Final fields expose the brand tiles, the search
 * field, the ad container, the Flow helper and the top container. Two variables, a
 * TabHolderFragment and a SocialItemViewState, are held here for a subclass to set and for the
 * getters to return.
 */
package com.elvalia.videodownloaderlib.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.elvalia.videodownloaderlib.ui.home.BrandLayout;
import com.elvalia.videodownloaderlib.ui.home.BrowserSearchEditText;
import com.elvalia.videodownloaderlib.ui.home.SocialItemViewState;
import com.elvalia.videodownloaderlib.ui.home.TabHolderFragment;

public abstract class HomeLayoutBinding extends ViewDataBinding {

    /**
     * Read at click time to open a link or to run the navigation or action callback for a tile.
     */
    protected TabHolderFragment mFragment;
    /**
     * Supplies the per-tile visibility values applied on a rebind.
     */
    protected SocialItemViewState mViewModel;
    public final BrandLayout brandAction;
    public final BrandLayout brandDailymotion;
    public final BrandLayout brandFacebook;
    public final Flow flow;
    public final BrandLayout brandInstagram;
    public final LinearLayout nativeAdContainer;
    public final BrandLayout brandNavigation;
    public final BrandLayout brandTiktok;
    public final BrandLayout brandTwitter;
    public final BrandLayout brandVimeo;

    public final BrowserSearchEditText searchEditText;
    public final ConstraintLayout socialTopContainer;

    /**
     * The parameters arrive in a different order from the field declarations, so callers must pass
     * each view by parameter position rather than by field order.
     */
    protected HomeLayoutBinding(final Object bindingComponent, final View root, final int localFieldCount, final BrandLayout brandNavigation, final BrandLayout brandDailymotion, final BrandLayout brandFacebook, final Flow flow, final BrandLayout brandInstagram, final LinearLayout nativeAdContainer, final BrowserSearchEditText searchEditText, final ConstraintLayout socialTopContainer, final BrandLayout brandTiktok, final BrandLayout brandTwitter, final BrandLayout brandVimeo, final BrandLayout brandAction) {
        super(bindingComponent, root, localFieldCount);
        this.brandNavigation = brandNavigation;
        this.brandDailymotion = brandDailymotion;
        this.brandFacebook = brandFacebook;
        this.flow = flow;
        this.brandInstagram = brandInstagram;
        this.nativeAdContainer = nativeAdContainer;
        this.searchEditText = searchEditText;
        this.socialTopContainer = socialTopContainer;
        this.brandTiktok = brandTiktok;
        this.brandTwitter = brandTwitter;
        this.brandVimeo = brandVimeo;
        this.brandAction = brandAction;
    }

    /**
     * Implementations store the fragment, set its dirty bit and request a rebind; setViewModel
     * does the same for the view state.
     */
    public abstract void setFragment(TabHolderFragment Fragment);


    public abstract void setViewModel(SocialItemViewState ViewModel);

    public TabHolderFragment getFragment() {
        return mFragment;
    }

    public SocialItemViewState getViewModel() {
        return mViewModel;
    }
}
