/*
 * Binds the home layout: the constructor maps thirteen view slots, clears binding tags and creates
 * one ClickHandler per clickable tile, each carrying a numeric source id. On a full rebind
 * executeBindings attaches those listeners. Whenever the view state changes or a full rebind is
 * pending, it copies seven visibility values onto the tiles. A click routes back into handleClick,
 * which reads the current fragment and dispatches by source id either to openLink with a resource
 * string or to a fragment callback. Dirty bits in one long, swapped under the object lock,
 * coordinate the setters and rebinds.
 */
package com.elvalia.videodownloaderlib.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.videodownloaderlib.BindingVariables;
import com.elvalia.videodownloaderlib.R;
import com.elvalia.videodownloaderlib.generated.callback.ClickHandler;
import com.elvalia.videodownloaderlib.ui.home.BrandLayout;
import com.elvalia.videodownloaderlib.ui.home.BrowserSearchEditText;
import com.elvalia.videodownloaderlib.ui.home.SocialItemViewState;
import com.elvalia.videodownloaderlib.ui.home.TabHolderFragment;

public class HomeLayoutBindingImpl extends HomeLayoutBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views that have ids but no binding expressions get fixed slots 9 to 12 in the bindings
        // array, while slots 0 to 8 are the root and the tiles.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.search_editText, 9);
        sViewsWithIds.put(R.id.social_top_container, 10);
        sViewsWithIds.put(R.id.flow, 11);
        sViewsWithIds.put(R.id.native_ad_container, 12);
    }

    // views
    private final LinearLayout rootLayout;
    /**
     * Bit 0x1 is the fragment, 0x2 the view state and 0x4 a full rebind; the constructor's
     * invalidateAll replaces the initial -1 with 0x4.
     */
    private long mDirtyFlags = -1L;
    // OnClickListener
    private final View.OnClickListener navigationClickListener;

    private final View.OnClickListener actionClickListener;

    private final View.OnClickListener dailymotionClickListener;

    private final View.OnClickListener instagramClickListener;

    private final View.OnClickListener tiktokClickListener;

    private final View.OnClickListener twitterClickListener;

    private final View.OnClickListener vimeoClickListener;

    private final View.OnClickListener facebookClickListener;

    public HomeLayoutBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13
                , sIncludes, sViewsWithIds));
    }

    private HomeLayoutBindingImpl(final
                                  DataBindingComponent bindingComponent, final
                                  View root, final
                                  Object[] bindings) {
        // A localFieldCount of 0 means no observable fields are tracked. The casts map slot 8 to
        // brandNavigation, 4 to brandDailymotion, 1 to brandFacebook, 2 to brandInstagram, 7 to
        // brandTiktok, 5 to brandTwitter, 3 to brandVimeo and 6 to brandAction.
        super(bindingComponent, root, 0
                , (BrandLayout) bindings[8]
                , (BrandLayout) bindings[4]
                , (BrandLayout) bindings[1]
                , (Flow) bindings[11]
                , (BrandLayout) bindings[2]
                , (LinearLayout) bindings[12]
                , (BrowserSearchEditText) bindings[9]
                , (ConstraintLayout) bindings[10]
                , (BrandLayout) bindings[7]
                , (BrandLayout) bindings[5]
                , (BrandLayout) bindings[3]
                , (BrandLayout) bindings[6]
        );
        // initialize components
        this.brandNavigation.setTag(null);
        this.brandDailymotion.setTag(null);
        this.brandFacebook.setTag(null);
        this.brandInstagram.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.brandTiktok.setTag(null);
        this.brandTwitter.setTag(null);
        this.brandVimeo.setTag(null);
        this.brandAction.setTag(null);
        setRootTag(root);
        // listeners
        this.navigationClickListener = new ClickHandler(this, 8);
        this.actionClickListener = new ClickHandler(this, 6);
        this.dailymotionClickListener = new ClickHandler(this, 4);
        this.instagramClickListener = new ClickHandler(this, 2);
        this.tiktokClickListener = new ClickHandler(this, 7);
        this.twitterClickListener = new ClickHandler(this, 5);
        this.vimeoClickListener = new ClickHandler(this, 3);
        this.facebookClickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        // Only the full-rebind bit is set, so the next pass reattaches the listeners and
        // recomputes the visibilities.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void setFragment(final TabHolderFragment Fragment) {
        this.mFragment = Fragment;
        synchronized (this) {
            // No branch in executeBindings tests 0x1 alone; a new fragment takes effect because
            // handleClick reads mFragment when a click arrives.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.fragment);
        super.requestRebind();
    }

    @Override
    public void setViewModel(final SocialItemViewState ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x2 makes the next pass re-read all seven visibility values.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.socialItem);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;

        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        final TabHolderFragment fragment = mFragment;
        final SocialItemViewState viewModel = this.mViewModel;

        int viewModelTiktokVisibility = 0;
        int viewModelVimeoVisibility = 0;
        int viewModelWhatsappVisibility = 0;
        int viewModelFacebookVisibility = 0;
        int viewModelDailymotionVisibility = 0;
        int viewModelTwitterVisibility = 0;
        int viewModelInstagramVisibility = 0;

        // 0x6 is the view-state bit 0x2 plus the full-rebind bit 0x4; flags 0x1 from setFragment
        // alone give 0x1 & 0x6 = 0, so nothing is read.
        if ((dirtyFlags & 0x6L) != 0) {


            // With a null view state every visibility stays 0, which is View.VISIBLE, so all tiles
            // are shown.
            if (viewModel != null) {
                // read viewModel.getInstagramVisibility()
                viewModelInstagramVisibility = viewModel.getInstagramVisibility();
                // read viewModel.getWhatsappVisibility()
                viewModelWhatsappVisibility = viewModel.getWhatsappVisibility();
                // read viewModel.getFacebookVisibility()
                viewModelFacebookVisibility = viewModel.getFacebookVisibility();
                // read viewModel.getTiktokVisibility()
                viewModelTiktokVisibility = viewModel.getTiktokVisibility();
                // read viewModel.getTwitterVisibility()
                viewModelTwitterVisibility = viewModel.getTwitterVisibility();
                // read viewModel.getVimeoVisibility()
                viewModelVimeoVisibility = viewModel.getVimeoVisibility();
                // read viewModel.getDailymotionVisibility()
                viewModelDailymotionVisibility = viewModel.getDailymotionVisibility();
            }
        }
        // The listeners are final and never change, so they are attached only on a full rebind.
        if ((dirtyFlags & 0x4L) != 0) {

            this.brandNavigation.setOnClickListener(this.navigationClickListener);
            this.brandDailymotion.setOnClickListener(this.dailymotionClickListener);
            this.brandFacebook.setOnClickListener(this.facebookClickListener);
            this.brandInstagram.setOnClickListener(this.instagramClickListener);
            this.brandTiktok.setOnClickListener(this.tiktokClickListener);
            this.brandTwitter.setOnClickListener(this.twitterClickListener);
            this.brandVimeo.setOnClickListener(this.vimeoClickListener);
            this.brandAction.setOnClickListener(this.actionClickListener);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.brandDailymotion.setVisibility(viewModelDailymotionVisibility);
            this.brandFacebook.setVisibility(viewModelFacebookVisibility);
            this.brandInstagram.setVisibility(viewModelInstagramVisibility);
            this.brandTiktok.setVisibility(viewModelTiktokVisibility);
            this.brandTwitter.setVisibility(viewModelTwitterVisibility);
            this.brandVimeo.setVisibility(viewModelVimeoVisibility);
            // brandAction takes the value returned by getWhatsappVisibility.
            this.brandAction.setVisibility(viewModelWhatsappVisibility);
        }
    }

    @Override
    public final void handleClick(final int sourceId, final View callbackArg_0) {
        boolean fragmentJavaLangObjectNull = false;
        // localize variables for thread safety
        // mFragment
        final TabHolderFragment fragment = this.mFragment;
        // fragment != null
        fragmentJavaLangObjectNull = (fragment) != (null);
        // A click that arrives while no fragment is set is ignored.
        if (fragmentJavaLangObjectNull) {
            switch (sourceId) {
                case 1: {
                    fragment.openLink(brandFacebook.getResources().getString(R.string.link_facebook));
                    break;
                }
                case 2: {
                    fragment.openLink(brandInstagram.getResources().getString(R.string.link_instagram));
                    break;
                }
                case 3: {
                    fragment.openLink(brandVimeo.getResources().getString(R.string.link_vimeo));
                    break;
                }
                case 4: {
                    fragment.openLink(brandDailymotion.getResources().getString(R.string.link_daily_motion));
                    break;
                }
                case 5: {
                    fragment.openLink(brandTwitter.getResources().getString(R.string.link_twitter));
                    break;
                }
                case 6: {
                    // Id 6 belongs to brandAction and id 8 to brandNavigation; these call fragment
                    // callbacks instead of opening a link.
                    fragment.onActionClicked();
                    break;
                }
                case 7: {
                    fragment.openLink(brandTiktok.getResources().getString(R.string.link_tiktok));
                    break;
                }
                case 8: {
                    fragment.onNavigationClicked();
                    break;
                }
                // Unknown ids fall through with no effect.
                default:
                    break;
            }
        }
    }

    /**
     * Routes variable ids to the typed setters and returns false for an id this layout does not
     * declare, leaving it unset.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BindingVariables.fragment == variableId) {
            setFragment((TabHolderFragment) variable);
        } else if (BindingVariables.socialItem == variableId) {
            setViewModel((SocialItemViewState) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Always false, because no observable fields are registered, so field changes never trigger a
     * rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
