package com.elvalia.videodownloaderlib.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.videodownloaderlib.BindingVariables;
import com.elvalia.videodownloaderlib.ui.boookmark.BookmarkAdapter;
import com.elvalia.videodownloaderlib.ui.boookmark.BookmarkScreenViewState;

/**
 * Binds the bookmark screen. The view state drives visibility of the icon, the empty text and the
 * list, and the adapter goes to the RecyclerView.
 */
public class BookmarkScreenBinding extends BookmarkBaseBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Slots 1 to 3 (list, icon, empty text) are absent because they are bound views found by their
    // binding tags. Slots 4 to 7 are found by id.
    sViewsWithIds.put(com.elvalia.videodownloaderlib.R.id.title_container, 4);
    sViewsWithIds.put(com.elvalia.videodownloaderlib.R.id.back, 5);
    sViewsWithIds.put(com.elvalia.videodownloaderlib.R.id.bookmark, 6);
    sViewsWithIds.put(com.elvalia.videodownloaderlib.R.id.clear_all, 7);
  }
  // views
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
  private final androidx.recyclerview.widget.RecyclerView recyclerView;
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;

  public BookmarkScreenBinding(DataBindingComponent bindingComponent, View view) {
    // Size 8 is the root in slot 0 plus slots 1 to 7.
    this(bindingComponent, view, mapBindings(bindingComponent, view, 8, sIncludes, sViewsWithIds));
  }
  private BookmarkScreenBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
    super(bindingComponent, view, 0
        , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[7]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.LinearLayout) bindings[4]
        );
    // Clears the binding tags that were used to find these views during mapping.
    this.bookmarkIcon.setTag(null);
    this.emptyText.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.recyclerView = (androidx.recyclerview.widget.RecyclerView) bindings[1];
    this.recyclerView.setTag(null);
    setRootTag(view);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x4 is the full-invalidate bit, beside 0x1 (view state) and 0x2 (adapter). Setting it
      // makes both the 0x5 and 0x6 masks match.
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
  public void setViewState(BookmarkScreenViewState ViewState) {
    this.viewState = ViewState;
    synchronized(this) {
      // Marks only the view-state bindings dirty. The actual rebind runs later, not inside this
      // call.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BindingVariables.bookmarkViewState);
    super.requestRebind();
  }

  @Override
  public void setAdapter(BookmarkAdapter Adapter) {
    this.adapter = Adapter;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BindingVariables.bookmarkAdapter);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Flags are copied and cleared under the lock. A setter called during the pass then sets
      // fresh bits and schedules another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    BookmarkScreenViewState viewState = this.viewState;
    BookmarkAdapter adapter = this.adapter;
    int viewStateNonEmptyGroupVisibility = 0;
    int viewStateEmptyGroupVisibility = 0;

    if ((dirtyFlags & 0x5L) != 0) {
      // With a null view state both visibilities stay 0, which is View.VISIBLE, so all three views
      // show.
      if (viewState != null) {
        // read viewState.nonEmptyGroupVisibility
        viewStateNonEmptyGroupVisibility = viewState.getNonEmptyGroupVisibility();
        // read viewState.emptyGroupVisibility
        viewStateEmptyGroupVisibility = viewState.getEmptyGroupVisibility();
      }
    }
    if ((dirtyFlags & 0x5L) != 0) {
      this.bookmarkIcon.setVisibility(viewStateNonEmptyGroupVisibility);
      this.emptyText.setVisibility(viewStateNonEmptyGroupVisibility);
      this.recyclerView.setVisibility(viewStateEmptyGroupVisibility);
    }
    if ((dirtyFlags & 0x6L) != 0) {
      // Runs on an adapter change or a full invalidation. A null adapter is passed through and
      // detaches the list's adapter.
      this.recyclerView.setAdapter(adapter);
    }
  }

}
