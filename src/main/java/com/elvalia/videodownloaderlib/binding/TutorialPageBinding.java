package com.elvalia.videodownloaderlib.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.videodownloaderlib.BindingVariables;
import com.elvalia.videodownloaderlib.ui.tutorial.general.GeneralTutorialViewState;
import com.elvalia.videodownloaderlib.ui.tutorial.general.GeneralVideoDownloadTutorialPageFragment;

/**
 * Binds one tutorial page. Every view except the spacer takes its visibility or text from the view
 * model.
 */
public class TutorialPageBinding extends TutorialPageBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Only the spacer (slot 11) is found by id. Slots 1 to 10 are bound views found by their
    // binding tags.
    sViewsWithIds.put(com.elvalia.videodownloaderlib.R.id.extraSpace, 11);
  }
  // views
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;

  public TutorialPageBinding(DataBindingComponent bindingComponent, View view) {
    // Size 12 is the root in slot 0 plus slots 1 to 11.
    this(bindingComponent, view, mapBindings(bindingComponent, view, 12, sIncludes, sViewsWithIds));
  }
  private TutorialPageBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
    super(bindingComponent, view, 0
        , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
        , (android.view.View) bindings[11]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
        , (androidx.cardview.widget.CardView) bindings[1]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[9]
        );
    // Clears the binding tags after mapping. The spacer was found by id and has no tag to clear.
    this.leftArrow.setTag(null);
    this.rightArrow.setTag(null);
    this.illustrationOne.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.cardContainer.setTag(null);
    this.illustrationTwo.setTag(null);
    this.illustrationThree.setTag(null);
    this.titleText.setTag(null);
    this.subtitleText.setTag(null);
    this.footerText.setTag(null);
    this.actionText.setTag(null);
    setRootTag(view);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x4 forces a full pass. The view model's bit is 0x2, and the 0x6 mask used in
      // executeBindings matches both.
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void setFragment(GeneralVideoDownloadTutorialPageFragment Fragment) {
    // Only stores the fragment. No flag is set and no rebind is requested, so nothing on the page
    // refreshes from this call.
    this.fragment = Fragment;
  }

  @Override
  public void setViewModel(GeneralTutorialViewState ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    // Uses the same tutorialViewState property id that TutorialScreenBinding uses for its view
    // model.
    notifyPropertyChanged(BindingVariables.tutorialViewState);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Copy-and-clear under the lock, so a setter called mid-pass schedules another pass rather
      // than being dropped.
      mDirtyFlags = 0;
    }
    GeneralTutorialViewState viewModel = this.viewModel;
    int viewModelGetHintVisibility = 0;
    int viewModelGetDotVisibility0 = 0;
    java.lang.String viewModelGetInstructionText = null;
    int viewModelGetDotVisibility2 = 0;
    int viewModelGetNextVisibility = 0;
    int viewModelGetSearchHintVisibility = 0;
    int viewModelGetTapHintVisibility = 0;
    int viewModelGetGotItVisibility = 0;
    int viewModelGetDotVisibility1 = 0;

    if ((dirtyFlags & 0x6L) != 0) {
      // With a null view model every visibility stays 0 (View.VISIBLE) and the title text stays
      // null.
      if (viewModel != null) {
        // read viewModel.getHintVisibility()
        viewModelGetHintVisibility = viewModel.getHintVisibility();
        // read viewModel.getDotVisibility(0)
        viewModelGetDotVisibility0 = viewModel.getDotVisibility(0);
        // read viewModel.getInstructionText(getRoot().getContext())
        viewModelGetInstructionText = viewModel.getInstructionText(getRoot().getContext());
        // read viewModel.getDotVisibility(2)
        viewModelGetDotVisibility2 = viewModel.getDotVisibility(2);
        // read viewModel.getNextVisibility()
        viewModelGetNextVisibility = viewModel.getNextVisibility();
        // read viewModel.getSearchHintVisibility()
        viewModelGetSearchHintVisibility = viewModel.getSearchHintVisibility();
        // read viewModel.getTapHintVisibility()
        viewModelGetTapHintVisibility = viewModel.getTapHintVisibility();
        // read viewModel.getGotItVisibility()
        viewModelGetGotItVisibility = viewModel.getGotItVisibility();
        // read viewModel.getDotVisibility(1)
        viewModelGetDotVisibility1 = viewModel.getDotVisibility(1);
      }
    }
    if ((dirtyFlags & 0x6L) != 0) {
      this.leftArrow.setVisibility(viewModelGetTapHintVisibility);
      // The right arrow and the second and third illustrations follow getDotVisibility for pages
      // 0, 1 and 2.
      this.rightArrow.setVisibility(viewModelGetDotVisibility0);
      this.illustrationOne.setVisibility(viewModelGetHintVisibility);
      this.cardContainer.setVisibility(viewModelGetNextVisibility);
      this.illustrationTwo.setVisibility(viewModelGetDotVisibility1);
      this.illustrationThree.setVisibility(viewModelGetDotVisibility2);
      // TextViewBindingAdapter.setText skips the update when the text is unchanged.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelGetInstructionText);
      this.subtitleText.setVisibility(viewModelGetSearchHintVisibility);
      // Footer and action texts share one visibility value, so they always show and hide together.
      this.footerText.setVisibility(viewModelGetGotItVisibility);
      this.actionText.setVisibility(viewModelGetGotItVisibility);
    }
  }
}
