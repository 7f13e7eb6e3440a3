/*
 * Binds the home page layout to a HomePageViewState. setHomePage stores the state and sets dirty
 * bit 0x8, and executeBindings reads visibility, colour, text and drawable values from it and
 * writes them into the page's views and into three included button bindings. The included bindings
 * are attached as children, and invalidateAll, hasPendingBindings, setLifecycleOwner and
 * executeBindings each forward to all three, so the page and its button rows rebind together.
 * Views are located once in the constructor through mapBindings, using the include table and the
 * id map built in the static block. Bit 0x10 marks a full invalidation, and both bits pass the
 * 0x18 mask that gates the binding pass.
 */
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

public class HomePageBinding extends HomePageBaseBinding  {
  
  /**
   * Describes the three included button layouts and the slots their bindings occupy; it is filled
   * in the static block.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  
  /**
   * Maps view ids to slots 20 to 30, for views that are found by id rather than by a binding tag.
   */
  private static final SparseIntArray sViewsWithIds;
  
  /**
   * Starts with every bit set, so hasPendingBindings stays true until executeBindings first clears
   * the flags.
   */
  private long mDirtyFlags = -1;
  
  private final FrameLayout rootLayout;
  
  private final LinearLayout pageLayout;
  
  private final AppCompatImageView buttonThreeIcon;
  
  private final AppCompatTextView buttonThreeText;
  
  private final AppCompatImageView buttonFourIcon;
  
  private final AppCompatTextView buttonFourText;
  
  /**
   * Slot 3 is the view that sIncludes names as the parent of the three included layouts.
   */
  private final FrameLayout buttonLayoutsFrame;
  
  private final AppCompatImageView buttonOneIcon;
  
  private final AppCompatTextView buttonOneText;
  
  private final AppCompatImageView buttonTwoIcon;
  
  private final AppCompatTextView buttonTwoText;

  public HomePageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // There are thirty-one slots, 0 to 30. Tagged views use 0 to 16, the includes use 17 to 19, and
    // the views listed in sViewsWithIds use 20 to 30.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
  }
  private HomePageBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The superclass receives the slots in its own parameter order: for example, headerContainer
    // comes from slot 13 and the two-button binding from slot 19. Swapping two slot numbers would
    // cast the wrong view or fail the cast.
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
    // Binding tags are cleared on the tagged views, while the id-mapped views in slots 20 to 30
    // are left as they are. The included bindings are attached with setContainedBinding instead,
    // so their rebind requests go through this binding.
    this.headerContainer.setTag(null);
    this.bottomContainer.setTag(null);
    this.titleContainer.setTag(null);
    this.buttonContainer.setTag(null);
    setContainedBinding(this.includeFiveButtons);
    setContainedBinding(this.includeFourButtons);
    this.storiesLayout.setTag(null);
    setContainedBinding(this.includeTwoButtons);
    // The views kept private here are the ones this class binds directly: the page background, the
    // four button icons and labels, and the frame that holds the includes.
    this.rootLayout = (FrameLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.pageLayout = (LinearLayout) bindings[1];
    this.pageLayout.setTag(null);
    this.buttonThreeIcon = (AppCompatImageView) bindings[11];
    this.buttonThreeIcon.setTag(null);
    this.buttonThreeText = (AppCompatTextView) bindings[12];
    this.buttonThreeText.setTag(null);
    this.buttonFourIcon = (AppCompatImageView) bindings[14];
    this.buttonFourIcon.setTag(null);
    this.buttonFourText = (AppCompatTextView) bindings[15];
    this.buttonFourText.setTag(null);
    this.buttonLayoutsFrame = (FrameLayout) bindings[3];
    this.buttonLayoutsFrame.setTag(null);
    this.buttonOneIcon = (AppCompatImageView) bindings[5];
    this.buttonOneIcon.setTag(null);
    this.buttonOneText = (AppCompatTextView) bindings[6];
    this.buttonOneText.setTag(null);
    this.buttonTwoIcon = (AppCompatImageView) bindings[8];
    this.buttonTwoIcon.setTag(null);
    this.buttonTwoText = (AppCompatTextView) bindings[9];
    this.buttonTwoText.setTag(null);
    this.headerTitle.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This assignment replaces any pending 0x8, and the 0x18 mask still runs the whole pass.
        mDirtyFlags = 0x10L;
    }
    // The children are invalidated too, so their own flags are set and the executeBindingsOn calls
    // at the end of this binding's pass rebind all of their views.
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
    // Pending work in any child counts as pending here, because the children are run from this
    // binding's executeBindings.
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
    // Only the homePage variable is accepted; any other id returns false.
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
        // The OR keeps a pending 0x10, so a later setHomePage does not downgrade a full
        // invalidation.
        mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(com.elvalia.homepagelib.BindingIds.homePage);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
      // The children get the same owner as the page, so lifecycle-dependent rebinding behaves the
      // same for all of them.
      super.setLifecycleOwner(lifecycleOwner);
      includeFiveButtons.setLifecycleOwner(lifecycleOwner);
      includeFourButtons.setLifecycleOwner(lifecycleOwner);
      includeTwoButtons.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // The flags are copied and cleared under the lock. Changes made during the pass set new
        // bits and schedule a further pass.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // These defaults stand when homePage is null. Every visibility stays 0, which is View.VISIBLE,
    // and both colours stay 0, which is fully transparent. Texts, drawables and child resources
    // stay null.
    int homePageButtonFourVisibility = 0;
    int homePageButtonOneVisibility = 0;
    int homePageTwoButtonsVisibility = 0;
    com.elvalia.homepagelib.config.fivebutton.FiveButtonLayoutViewState homePageFiveButtonResources = null;
    java.lang.String homePageButtonOneText = null;
    android.graphics.drawable.Drawable homePageButtonFourDrawable = null;
    int homePageTextColor = 0;
    int homePageFourButtonsVisibility = 0;
    com.elvalia.homepagelib.HomePageViewState homePage = this.homePage;
    boolean homePageShouldShowProOnlyButton = false;
    int homePageBackgroundColor = 0;
    com.elvalia.homepagelib.fourbutton.FourButtonResources homePageFourButtonResources = null;
    android.graphics.drawable.Drawable homePageButtonTwoDrawable = null;
    java.lang.String homePageButtonThreeText = null;
    android.graphics.drawable.Drawable homePageButtonOneDrawable = null;
    java.lang.String homePageButtonTwoText = null;
    int homePageFiveButtonsVisibility = 0;
    int homePageButtonTwoVisibility = 0;
    java.lang.String homePageButtonFourText = null;
    android.graphics.drawable.Drawable homePageButtonThreeDrawable = null;
    int homePageButtonThreeVisibility = 0;
    com.elvalia.homepagelib.twobutton.TwoButtonResources homePageTwoButtonResources = null;

    // Values are read only when homePage changed or everything was invalidated. The identical
    // check below applies them, so the two checks must keep the same mask.
    if ((dirtyFlags & 0x18L) != 0) {



        if (homePage != null) {
            // read homePage.getButtonFourVisibility()
            homePageButtonFourVisibility = homePage.getButtonFourVisibility();
            // read homePage.getButtonOneVisibility()
            homePageButtonOneVisibility = homePage.getButtonOneVisibility();
            // read homePage.getTwoButtonVisibility()
            homePageTwoButtonsVisibility = homePage.getTwoButtonVisibility();
            // read homePage.getFiveButtonVisibility()
            homePageFiveButtonsVisibility = homePage.getFiveButtonVisibility();
            // read homePage.getButtonOneText(getRoot().getContext())
            homePageButtonOneText = homePage.getButtonOneText(getRoot().getContext());
            // read homePage.getButtonFourDrawable(getRoot().getContext())
            homePageButtonFourDrawable = homePage.getButtonFourDrawable(getRoot().getContext());
            // read homePage.getSecondaryColor(getRoot().getContext())
            homePageTextColor = homePage.getSecondaryColor(getRoot().getContext());
            // read homePage.getFourButtonVisibility()
            homePageFourButtonsVisibility = homePage.getFourButtonVisibility();
            // read homePage.getButtonThreeDrawable(getRoot().getContext())
            homePageButtonThreeDrawable = homePage.getButtonThreeDrawable(getRoot().getContext());
            // read homePage.shouldShowProOnlyButton(getRoot().getContext())
            homePageShouldShowProOnlyButton = homePage.shouldShowProOnlyButton(getRoot().getContext());
            // read homePage.getButtonOneDrawable(getRoot().getContext())
            homePageButtonOneDrawable = homePage.getButtonOneDrawable(getRoot().getContext());
            // read homePage.getFourButtonLayoutViewState()
            homePageFourButtonResources = homePage.getFourButtonLayoutViewState();
            // read homePage.getButtonThreeText(getRoot().getContext())
            homePageButtonThreeText = homePage.getButtonThreeText(getRoot().getContext());
            // read homePage.getButtonThreeVisibility()
            homePageButtonThreeVisibility = homePage.getButtonThreeVisibility();
            // read homePage.getButtonTwoText(getRoot().getContext())
            homePageButtonTwoText = homePage.getButtonTwoText(getRoot().getContext());
            // read homePage.getFiveButtonLayoutViewState()
            homePageFiveButtonResources = homePage.getFiveButtonLayoutViewState();
            // read homePage.getPrimaryColor(getRoot().getContext())
            homePageBackgroundColor = homePage.getPrimaryColor(getRoot().getContext());
            // read homePage.getButtonTwoVisibility()
            homePageButtonTwoVisibility = homePage.getButtonTwoVisibility();
            // read homePage.getTwoButtonLayoutViewState()
            homePageTwoButtonResources = homePage.getTwoButtonLayoutViewState();
            // read homePage.getButtonTwoDrawable(getRoot().getContext())
            homePageButtonTwoDrawable = homePage.getButtonTwoDrawable(getRoot().getContext());
            // read homePage.getButtonFourText(getRoot().getContext())
            homePageButtonFourText = homePage.getButtonFourText(getRoot().getContext());
        }
    }
    // The state's secondary colour becomes the text colour of the four button labels and the
    // header title. Its primary colour becomes the background of storiesLayout and pageLayout.
    if ((dirtyFlags & 0x18L) != 0) {

        // Each getter's int goes straight to setVisibility, so it has to be one of View.VISIBLE,
        // INVISIBLE or GONE. The four container views each follow one single-button visibility
        // value.
        this.headerContainer.setVisibility(homePageButtonFourVisibility);
        this.bottomContainer.setVisibility(homePageButtonOneVisibility);
        this.titleContainer.setVisibility(homePageButtonThreeVisibility);
        this.buttonContainer.setVisibility(homePageButtonTwoVisibility);
        // The visibility is applied to the child's root view, while setResources only marks the
        // child dirty. The child's own views are updated when executeBindingsOn runs at the end of
        // this method.
        this.includeFiveButtons.getRoot().setVisibility(homePageFiveButtonsVisibility);
        this.includeFiveButtons.setResources(homePageFiveButtonResources);
        this.includeFourButtons.getRoot().setVisibility(homePageFourButtonsVisibility);
        this.includeFourButtons.setResources(homePageFourButtonResources);
        // The colour is wrapped because setBackground takes a Drawable. The same colour also backs
        // pageLayout.
        androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.storiesLayout, androidx.databinding.adapters.Converters.convertColorToDrawable(homePageBackgroundColor));
        this.includeTwoButtons.getRoot().setVisibility(homePageTwoButtonsVisibility);
        this.includeTwoButtons.setResources(homePageTwoButtonResources);
        androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.pageLayout, androidx.databinding.adapters.Converters.convertColorToDrawable(homePageBackgroundColor));
        // The button icons are set as backgrounds, so each drawable is drawn to the view's bounds
        // rather than scaled as an image source.
        androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.buttonThreeIcon, homePageButtonThreeDrawable);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.buttonThreeText, homePageButtonThreeText);
        this.buttonThreeText.setTextColor(homePageTextColor);
        androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.buttonFourIcon, homePageButtonFourDrawable);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.buttonFourText, homePageButtonFourText);
        this.buttonFourText.setTextColor(homePageTextColor);
        androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.buttonOneIcon, homePageButtonOneDrawable);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.buttonOneText, homePageButtonOneText);
        this.buttonOneText.setTextColor(homePageTextColor);
        androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.buttonTwoIcon, homePageButtonTwoDrawable);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.buttonTwoText, homePageButtonTwoText);
        this.buttonTwoText.setTextColor(homePageTextColor);
        this.headerTitle.setTextColor(homePageTextColor);
        // setAllCaps exists from API 14 onward, so older devices skip this call. With a null
        // homePage the flag stays false, which turns all-caps off.
        if(getBuildSdkInt() >= 14) {
            this.buttonThreeText.setAllCaps(homePageShouldShowProOnlyButton);
        }
    }
    // Each child's pending bindings run now, after the resources above were handed over, so the
    // child views show the new values in this same pass.
    executeBindingsOn(includeFiveButtons);
    executeBindingsOn(includeFourButtons);
    executeBindingsOn(includeTwoButtons);
  }
    static {
      // The thirty-one entries must match the slot count given to mapBindings.
      sIncludes = new ViewDataBinding.IncludedLayouts(31);
        // Slot 3 is the parent view of the three includes. Their bindings land in slots 17, 18 and
        // 19, in the order of the layout names, and each index must match the casts in the
        // constructor.
        sIncludes.setIncludes(3, new String[] {"include_five_buttons", "include_four_buttons", "include_two_buttons"},
            new int[] {17, 18, 19},
            new int[] { com.elvalia.homepagelib.R.layout.include_five_buttons, com.elvalia.homepagelib.R.layout.include_four_buttons, com.elvalia.homepagelib.R.layout.include_two_buttons});

        // The ids listed here fill slots 20 to 30. For example, R.id.imageViewCover fills slot 23,
        // which the constructor casts to AppCompatImageView and passes up as coverImage.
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
