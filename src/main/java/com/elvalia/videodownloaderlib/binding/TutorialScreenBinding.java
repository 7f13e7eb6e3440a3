package com.elvalia.videodownloaderlib.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.videodownloaderlib.BindingVariables;
import com.elvalia.videodownloaderlib.ui.tutorial.general.GeneralTutorialViewState;
import com.elvalia.videodownloaderlib.ui.tutorial.general.GeneralVideoDownloadTutorialFragment;

/**
 * Binds the tutorial host screen. It implements the click listener interface so both callbacks
 * arrive in handleClick with their source id.
 */
public class TutorialScreenBinding extends TutorialBaseBinding implements com.elvalia.videodownloaderlib.generated.callback.ClickHandler.Listener {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Only slots 3 to 5 are found by id. The root, arrow and skip text (slots 0 to 2) are bound
    // views found by tag.
    sViewsWithIds.put(com.elvalia.videodownloaderlib.R.id.view_pager, 3);
    sViewsWithIds.put(com.elvalia.videodownloaderlib.R.id.dot_indicator, 4);
    sViewsWithIds.put(com.elvalia.videodownloaderlib.R.id.next_button, 5);
  }
  // views
  private final android.widget.RelativeLayout rootLayout;
  private final androidx.appcompat.widget.AppCompatImageView forwardArrow;
  private final android.widget.TextView skipText;
  // listeners
  private final View.OnClickListener mCallback1;
  private final View.OnClickListener mCallback2;

  public TutorialScreenBinding(DataBindingComponent bindingComponent, View view) {
    // Size 6 covers slots 0 to 5.
    this(bindingComponent, view, mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds));
  }
  private TutorialScreenBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
    super(bindingComponent, view, 0
        , (me.relex.circleindicator.CircleIndicator3) bindings[4]
        , (android.widget.LinearLayout) bindings[5]
        , (androidx.viewpager2.widget.ViewPager2) bindings[3]
        );
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.forwardArrow = (androidx.appcompat.widget.AppCompatImageView) bindings[1];
    this.forwardArrow.setTag(null);
    this.skipText = (android.widget.TextView) bindings[2];
    this.skipText.setTag(null);
    setRootTag(view);
    // Callbacks are built once here. The ids 1 and 2 passed in are the sourceId values that
    // handleClick switches on.
    mCallback1 = new com.elvalia.videodownloaderlib.generated.callback.ClickHandler(this, 1);
    mCallback2 = new com.elvalia.videodownloaderlib.generated.callback.ClickHandler(this, 2);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x4 is the full-invalidate bit, beside 0x1 (view model) and 0x2 (fragment). Only a full
      // pass attaches the click listeners.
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
  public void setViewModel(GeneralTutorialViewState ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BindingVariables.tutorialViewState);
    super.requestRebind();
  }

  @Override
  public void setFragment(GeneralVideoDownloadTutorialFragment Fragment) {
    this.fragment = Fragment;
    synchronized(this) {
      // Clicks read this.fragment when they happen, so a changed fragment applies without waiting
      // for a rebind.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BindingVariables.fragment);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    GeneralTutorialViewState viewModel = this.viewModel;
    java.lang.String viewModelButtonText = null;
    GeneralVideoDownloadTutorialFragment fragment = this.fragment;

    if ((dirtyFlags & 0x5L) != 0) {
      if (viewModel != null) {
        // read viewModel.getButtonText(getRoot().getContext())
        viewModelButtonText = viewModel.getButtonText(getRoot().getContext());
      }
    }
    // Listeners are attached on full passes only. Later view-model or fragment changes do not
    // reattach them.
    if ((dirtyFlags & 0x4L) != 0) {
      this.forwardArrow.setOnClickListener(mCallback1);
      this.skipText.setOnClickListener(mCallback2);
    }
    if ((dirtyFlags & 0x5L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.skipText, viewModelButtonText);
    }
  }

  // routes clicks of the arrow (1) and the text button (2) to the fragment
  public final void handleClick(int sourceId, android.view.View callbackArg_0) {
    // Read once into a local so the null check and the call use the same reference.
    GeneralVideoDownloadTutorialFragment fragment = this.fragment;
    // fragment != null
    boolean fragmentJavaLangObjectNull = false;

    switch(sourceId) {
      case 1: {
        fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {
          // A click arriving while the fragment is null is ignored.
          fragment.closeTutorial();
        }
        break;
      }
      case 2: {
        fragmentJavaLangObjectNull = (fragment) != (null);
        if (fragmentJavaLangObjectNull) {
          fragment.showNextPage();
        }
        break;
      }
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
