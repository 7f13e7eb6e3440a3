package com.elvalia.homepagelib.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.homepagelib.HomePageViewState;
import com.elvalia.homepagelib.utils.NonSwipableViewPager;

/**
 * Binds a HomePageViewState to the whole home screen. It also drives the three included button
 * bindings, which only render after this pass hands them their resources.
 */
public class HomePageBinding extends HomePageBaseBinding  {
  
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  
  private static final SparseIntArray sViewsWithIds;
  
  /**
   * Only 0x8 (new homePage) and 0x10 (full rebind) are tested in executeBindings. Starting at -1
   * keeps the binding pending until the first pass.
   */
  private long mDirtyFlags = -1;
  
  private final FrameLayout layoutStoriesRoot;
  
  private final LinearLayout storyTitleLayout;
  
  private final AppCompatImageView storyIconLeft;
  
  private final AppCompatTextView storyTitleLeft;
  
  private final AppCompatImageView storyIconRight;
  
  private final AppCompatTextView storyTitleRight;
  
  private final FrameLayout storyFrame;
  
  private final AppCompatImageView promoIconLeft;
  
  private final AppCompatTextView promoTitleLeft;
  
  private final AppCompatImageView promoIconRight;
  
  private final AppCompatTextView promoTitleRight;

  public HomePageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // There are thirty-one slots, 0 to 30. Tagged views use 0 to 16, the includes use 17 to 19, and
    // the views listed in sViewsWithIds use 20 to 30.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
  }
  private HomePageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 3
        , (LinearLayout) bindings[13]
        , (LinearLayout) bindings[4]
        , (LinearLayout) bindings[10]
        , (LinearLayout) bindings[7]
        , (CardView) bindings[26]
        , (AppCompatImageView) bindings[23]
        , (AppCompatImageView) bindings[27]
        , (FiveButtonsBinding) bindings[17]
        , (FourButtonsBinding) bindings[18]
        , (LinearLayout) bindings[29]
        , (RelativeLayout) bindings[2]
        , (RelativeLayout) bindings[25]
        , (RelativeLayout) bindings[20]
        , (ButtonsBaseBinding) bindings[19]
        , (LinearLayout) bindings[24]
        , (RecyclerView) bindings[21]
        , (FrameLayout) bindings[28]
        , (AppCompatTextView) bindings[16]
        , (NonSwipableViewPager) bindings[22]
        , (AppCompatTextView) bindings[30]
        );
    this.headerContainer.setTag(null);
    this.bottomContainer.setTag(null);
    this.titleContainer.setTag(null);
    this.buttonContainer.setTag(null);
    // Registering each include as contained makes this binding its parent, so the include's rebind
    // requests go through this binding.
    setContainedBinding(this.includeFiveButtons);
    setContainedBinding(this.includeFourButtons);
    this.storiesLayout.setTag(null);
    setContainedBinding(this.includeTwoButtons);
    // These views are held privately because only executeBindings writes to them.
    this.layoutStoriesRoot = (FrameLayout) bindings[0];
    this.layoutStoriesRoot.setTag(null);
    this.storyTitleLayout = (LinearLayout) bindings[1];
    this.storyTitleLayout.setTag(null);
    this.storyIconLeft = (AppCompatImageView) bindings[11];
    this.storyIconLeft.setTag(null);
    this.storyTitleLeft = (AppCompatTextView) bindings[12];
    this.storyTitleLeft.setTag(null);
    this.storyIconRight = (AppCompatImageView) bindings[14];
    this.storyIconRight.setTag(null);
    this.storyTitleRight = (AppCompatTextView) bindings[15];
    this.storyTitleRight.setTag(null);
    this.storyFrame = (FrameLayout) bindings[3];
    this.storyFrame.setTag(null);
    this.promoIconLeft = (AppCompatImageView) bindings[5];
    this.promoIconLeft.setTag(null);
    this.promoTitleLeft = (AppCompatTextView) bindings[6];
    this.promoTitleLeft.setTag(null);
    this.promoIconRight = (AppCompatImageView) bindings[8];
    this.promoIconRight.setTag(null);
    this.promoTitleRight = (AppCompatTextView) bindings[9];
    this.promoTitleRight.setTag(null);
    this.headerTitle.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This assigns rather than or-ing, since 0x10 alone passes the 0x18 test. The includes are
        // invalidated too, so a full rebind reaches their views.
        mDirtyFlags = 0x10L;
    }
    this.includeFiveButtons.invalidateAll();
    this.includeFourButtons.invalidateAll();
    this.includeTwoButtons.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Pending work in any include counts as pending here, because executeBindings runs the
    // includes as part of this pass.
    if (includeFiveButtons.hasPendingBindings()) {
        return true;
    }
    if (includeFourButtons.hasPendingBindings()) {
        return true;
    }
    if (includeTwoButtons.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    if (com.elvalia.homepagelib.BindingIds.homePage == variableId) {
      setHomePage((HomePageViewState) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setHomePage(HomePageViewState homePage) {
    this.homePage = homePage;
    synchronized(this) {
        mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(com.elvalia.homepagelib.BindingIds.homePage);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
      // Included bindings keep their own lifecycle owner, so it has to be passed down to each one.
      super.setLifecycleOwner(lifecycleOwner);
      includeFiveButtons.setLifecycleOwner(lifecycleOwner);
      includeFourButtons.setLifecycleOwner(lifecycleOwner);
      includeTwoButtons.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    int homePageHeaderVisibility = 0;
    int homePageBottomContainerVisibility = 0;
    int homePageTwoButtonsVisibility = 0;
    com.elvalia.homepagelib.config.fivebutton.FiveButtonLayoutViewState homePageFiveButtonResources = null;
    java.lang.String homePagePromoLeftText = null;
    android.graphics.drawable.Drawable homePageStoryRightIcon = null;
    int homePageTextColor = 0;
    int homePageFourButtonsVisibility = 0;
    com.elvalia.homepagelib.HomePageViewState homePage = this.homePage;
    boolean homePageStoryLeftTextAllCaps = false;
    int homePageBackgroundColor = 0;
    com.elvalia.homepagelib.fourbutton.FourButtonResources homePageFourButtonResources = null;
    android.graphics.drawable.Drawable homePagePromoRightIcon = null;
    java.lang.String homePageStoryLeftText = null;
    android.graphics.drawable.Drawable homePagePromoLeftIcon = null;
    java.lang.String homePagePromoRightText = null;
    int homePageFiveButtonsVisibility = 0;
    int homePageButtonContainerVisibility = 0;
    java.lang.String homePageStoryRightText = null;
    android.graphics.drawable.Drawable homePageStoryLeftIcon = null;
    int homePageTitleContainerVisibility = 0;
    com.elvalia.homepagelib.twobutton.TwoButtonResources homePageTwoButtonResources = null;

    if ((dirtyFlags & 0x18L) != 0) {



        // With a null homePage every visibility stays 0, which is View.VISIBLE, so all containers
        // and includes are shown. Colours stay 0 (transparent), the includes receive null
        // resources, and texts and icons are cleared.
        if (homePage != null) {
            // read homePage.getHeaderVisibility()
            homePageHeaderVisibility = homePage.getButtonFourVisibility();
            // read homePage.getBottomContainerVisibility()
            homePageBottomContainerVisibility = homePage.getButtonOneVisibility();
            // read homePage.getTwoButtonsVisibility()
            homePageTwoButtonsVisibility = homePage.getTwoButtonVisibility();
            // read homePage.getFiveButtonsVisibility()
            homePageFiveButtonsVisibility = homePage.getFiveButtonVisibility();
            // read homePage.getPromoLeftText(getRoot().getContext())
            homePagePromoLeftText = homePage.getButtonOneText(getRoot().getContext());
            // read homePage.getStoryRightIcon(getRoot().getContext())
            homePageStoryRightIcon = homePage.getButtonFourDrawable(getRoot().getContext());
            // read homePage.getTextColor(getRoot().getContext())
            homePageTextColor = homePage.getSecondaryColor(getRoot().getContext());
            // read homePage.getFourButtonsVisibility()
            homePageFourButtonsVisibility = homePage.getFourButtonVisibility();
            // read homePage.getStoryLeftIcon(getRoot().getContext())
            homePageStoryLeftIcon = homePage.getButtonThreeDrawable(getRoot().getContext());
            // read homePage.isStoryLeftTextAllCaps(getRoot().getContext())
            homePageStoryLeftTextAllCaps = homePage.shouldShowProOnlyButton(getRoot().getContext());
            // read homePage.getPromoLeftIcon(getRoot().getContext())
            homePagePromoLeftIcon = homePage.getButtonOneDrawable(getRoot().getContext());
            // read homePage.getFourButtonResources()
            homePageFourButtonResources = homePage.getFourButtonLayoutViewState();
            // read homePage.getStoryLeftText(getRoot().getContext())
            homePageStoryLeftText = homePage.getButtonThreeText(getRoot().getContext());
            // read homePage.getTitleContainerVisibility()
            homePageTitleContainerVisibility = homePage.getButtonThreeVisibility();
            // read homePage.getPromoRightText(getRoot().getContext())
            homePagePromoRightText = homePage.getButtonTwoText(getRoot().getContext());
            // read homePage.getFiveButtonResources()
            homePageFiveButtonResources = homePage.getFiveButtonLayoutViewState();
            // read homePage.getBackgroundColor(getRoot().getContext())
            homePageBackgroundColor = homePage.getPrimaryColor(getRoot().getContext());
            // read homePage.getButtonContainerVisibility()
            homePageButtonContainerVisibility = homePage.getButtonTwoVisibility();
            // read homePage.getTwoButtonResources()
            homePageTwoButtonResources = homePage.getTwoButtonLayoutViewState();
            // read homePage.getPromoRightIcon(getRoot().getContext())
            homePagePromoRightIcon = homePage.getButtonTwoDrawable(getRoot().getContext());
            // read homePage.getStoryRightText(getRoot().getContext())
            homePageStoryRightText = homePage.getButtonFourText(getRoot().getContext());
        }
    }
    if ((dirtyFlags & 0x18L) != 0) {

        this.headerContainer.setVisibility(homePageHeaderVisibility);
        this.bottomContainer.setVisibility(homePageBottomContainerVisibility);
        this.titleContainer.setVisibility(homePageTitleContainerVisibility);
        this.buttonContainer.setVisibility(homePageButtonContainerVisibility);
        this.includeFiveButtons.getRoot().setVisibility(homePageFiveButtonsVisibility);
        // Setting resources here only marks the include dirty; its views change later in this
        // pass, at executeBindingsOn.
        this.includeFiveButtons.setResources(homePageFiveButtonResources);
        this.includeFourButtons.getRoot().setVisibility(homePageFourButtonsVisibility);
        this.includeFourButtons.setResources(homePageFourButtonResources);
        // The colour is wrapped because setBackground takes a Drawable. The same colour also backs
        // storyTitleLayout.
        androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.storiesLayout, androidx.databinding.adapters.Converters.convertColorToDrawable(homePageBackgroundColor));
        this.includeTwoButtons.getRoot().setVisibility(homePageTwoButtonsVisibility);
        this.includeTwoButtons.setResources(homePageTwoButtonResources);
        androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.storyTitleLayout, androidx.databinding.adapters.Converters.convertColorToDrawable(homePageBackgroundColor));
        androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.storyIconLeft, homePageStoryLeftIcon);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.storyTitleLeft, homePageStoryLeftText);
        this.storyTitleLeft.setTextColor(homePageTextColor);
        androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.storyIconRight, homePageStoryRightIcon);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.storyTitleRight, homePageStoryRightText);
        this.storyTitleRight.setTextColor(homePageTextColor);
        androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.promoIconLeft, homePagePromoLeftIcon);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.promoTitleLeft, homePagePromoLeftText);
        this.promoTitleLeft.setTextColor(homePageTextColor);
        androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.promoIconRight, homePagePromoRightIcon);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.promoTitleRight, homePagePromoRightText);
        this.promoTitleRight.setTextColor(homePageTextColor);
        this.headerTitle.setTextColor(homePageTextColor);
        // TextView.setAllCaps exists only from API level 14 on, hence the guard.
        if(getBuildSdkInt() >= 14) {
            this.storyTitleLeft.setAllCaps(homePageStoryLeftTextAllCaps);
        }
    }
    // This runs even when none of this binding's own bits were dirty, so includes with their own
    // pending changes are still flushed. It must follow the setResources calls above so the
    // includes bind the new values.
    executeBindingsOn(includeFiveButtons);
    executeBindingsOn(includeFourButtons);
    executeBindingsOn(includeTwoButtons);
  }
    static {
      // The thirty-one entries must match the slot count given to mapBindings.
      sIncludes = new ViewDataBinding.IncludedLayouts(31);
        // The three includes sit under the view in slot 3 and take slots 17, 18 and 19, in the
        // same order as the names and layouts.
        sIncludes.setIncludes(3, new String[] {"include_five_buttons", "include_four_buttons", "include_two_buttons"},
            new int[] {17, 18, 19},
            new int[] { com.elvalia.homepagelib.R.layout.include_five_buttons, com.elvalia.homepagelib.R.layout.include_four_buttons, com.elvalia.homepagelib.R.layout.include_two_buttons});

        // These views are found by id rather than by tag, and each maps to its slot. They carry no
        // binding expressions, so their tags are never cleared.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.elvalia.homepagelib.R.id.layoutStories, 20);
        sViewsWithIds.put(com.elvalia.homepagelib.R.id.recyclerViewStories, 21);
        sViewsWithIds.put(com.elvalia.homepagelib.R.id.viewPagerHeader, 22);
        sViewsWithIds.put(com.elvalia.homepagelib.R.id.imageViewCover, 23);
        sViewsWithIds.put(com.elvalia.homepagelib.R.id.nativeAdContainerFront, 24);
        sViewsWithIds.put(com.elvalia.homepagelib.R.id.layoutPromotedApps, 25);
        sViewsWithIds.put(com.elvalia.homepagelib.R.id.cardViewPromo, 26);
        sViewsWithIds.put(com.elvalia.homepagelib.R.id.imageViewPromotedApp, 27);
        sViewsWithIds.put(com.elvalia.homepagelib.R.id.storyContainer, 28);
        sViewsWithIds.put(com.elvalia.homepagelib.R.id.layoutLoading, 29);
        sViewsWithIds.put(com.elvalia.homepagelib.R.id.textViewPromotedAppName, 30);
    }
}
