/*
 * Binds the saved-files screen to a SavedFilesFragment, a SavedPageViewState and a
 * SavedVideosAdapter. Each setter flags its variable in dirtyFlags and requests a rebind.
 * executeBindings takes and clears those flags under the lock, pulls text, a color and
 * visibilities from the view state, wires five click listeners on a full rebind, and attaches the
 * adapter. Clicks reach handleClick through ClickHandler ids 1 to 5 and are forwarded to whichever
 * fragment is set when the click happens.
 */
package com.elvalia.videodownloaderlib.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.videodownloaderlib.BindingVariables;
import com.elvalia.videodownloaderlib.R;
import com.elvalia.videodownloaderlib.generated.callback.ClickHandler;
import com.elvalia.videodownloaderlib.ui.download.saved.SavedFilesFragment;
import com.elvalia.videodownloaderlib.ui.download.saved.SavedPageViewState;
import com.elvalia.videodownloaderlib.ui.download.saved.SavedVideosAdapter;

/**
 * Binding for the saved files fragment.
 */
public class SavedFilesBinding extends SavedFilesBaseBinding implements ClickHandler.Listener {
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * Slots 13 to 16 are found by resource id; the constructor does not clear tags on these four
     * views.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();

    static {
        viewsWithIds.put(R.id.header_container, 13);
        viewsWithIds.put(R.id.saved_banner, 14);
        viewsWithIds.put(R.id.help, 15);
        viewsWithIds.put(R.id.empty_group, 16);
    }

    /**
     * Bits: 0x1 fragment, 0x2 view state, 0x4 adapter, 0x8 full rebind. The initial -1 is replaced
     * by 0x8 in the constructor's invalidateAll.
     */
    private long dirtyFlags = -1;

    private final ConstraintLayout rootLayout;

    public SavedFilesBinding(DataBindingComponent bindingComponent, View view) {
        // Size 17 covers slots 0 to 16.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 17, includedLayouts, viewsWithIds));
    }

    private SavedFilesBinding(DataBindingComponent bindingComponent,
                              View view,
                              Object[] bindings) {
        // Arguments follow the base constructor's order. Slot 15, the view with id help, is passed
        // as renameButton, and helpButton receives slot 4.
        super(bindingComponent, view, 0
                , (AppCompatImageView) bindings[1]
                , (AppCompatImageView) bindings[6]
                , (Group) bindings[16]
                , (AppCompatImageView) bindings[9]
                , (TextView) bindings[10]
                , (AppCompatImageView) bindings[2]
                , (LinearLayout) bindings[13]
                , (AppCompatImageView) bindings[15]
                , (LinearLayout) bindings[11]
                , (TextView) bindings[12]
                , (AppCompatImageView) bindings[7]
                , (AppCompatImageView) bindings[5]
                , (TextView) bindings[3]
                , (FrameLayout) bindings[14]
                , (RecyclerView) bindings[8]
                , (AppCompatImageView) bindings[4]);
        // Tags are cleared only on views located through the layout. menuLayout,
        // savedBannerLayout, renameButton and emptyGroup came from the id map and are left as they
        // are.
        closeButton.setTag(null);
        deleteButton.setTag(null);
        shareButton.setTag(null);
        titleText.setTag(null);
        infoButton.setTag(null);
        actionLayout.setTag(null);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        subtitleText.setTag(null);
        openButton.setTag(null);
        moveButton.setTag(null);
        headerText.setTag(null);
        recyclerView.setTag(null);
        helpButton.setTag(null);

        // Stores this binding on the root view for later lookup.
        setRootTag(view);

        // listeners
        saveClickListener = new ClickHandler(this, 4);
        // Ids match the cases in handleClick: closeClickListener 1 handleBackPress,
        // helpClickListener 2 showSubscription, infoClickListener 3 selectAll, saveClickListener 4
        // deleteSelectedVideos, deleteClickListener 5 enterSelectionMode.
        helpClickListener = new ClickHandler(this, 2);
        deleteClickListener = new ClickHandler(this, 5);
        infoClickListener = new ClickHandler(this, 3);
        closeClickListener = new ClickHandler(this, 1);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing. 0x8 is in both the view-state mask 0xA and the adapter
            // mask 0xC, so a full rebind redoes every step.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void setFragment(SavedFilesFragment fragment) {
        // Bit 0x1 is in neither mask in executeBindings, because handleClick reads the fragment
        // directly.
        this.fragment = fragment;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.fragment);
        super.requestRebind();
    }

    @Override
    public void setPageViewState(SavedPageViewState viewData) {
        this.viewData = viewData;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        // Notifies BindingVariables.viewState, the same id that setVariable routes to this setter.
        notifyPropertyChanged(BindingVariables.viewState);
        super.requestRebind();
    }

    @Override
    public void setAdapter(SavedVideosAdapter adapter) {
        this.adapter = adapter;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingVariables.adapter);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshots and clears under the lock, so changes made during this pass set new bits
            // and cause another rebind.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        SavedFilesFragment fragment = this.fragment;
        SavedPageViewState viewData = this.viewData;
        SavedVideosAdapter adapter = this.adapter;

        // Defaults applied when viewData is null but flagged. 0 equals View.VISIBLE, null text
        // blanks the TextViews, and color 0 is fully transparent. A null view state therefore
        // shows every bound view, with an empty subtitle and a transparent, empty header.
        int viewVisibility = 0;
        String savedCountText = null;
        int infoVisibility = 0;
        int closeVisibility = 0;
        int deleteVisibility = 0;
        int moveVisibility = 0;
        int actionVisibility = 0;
        String headerText = null;
        int infoIconVisibility = 0;
        int linearProgressVisibility = 0;
        int savedTotalVisibile = 0;
        int savedColor = 0;
        int openVisibility = 0;
        int emptyVisibility = 0;

        // 0xA is view-state bit 0x2 plus full-rebind 0x8, and 0xC is adapter bit 0x4 plus 0x8. For
        // example, flags 0x2 give 0x2 here and 0 for the adapter, so only the view-state blocks
        // run; flags 0x8 run both.
        long dirtyFlagsFor_viewData = dirtyFlags & 0xAL;
        long dirtyFlagsFor_adapter = dirtyFlags & 0xCL;

        if (dirtyFlagsFor_viewData != 0) {
            if (viewData != null) {
                // text
                savedCountText = viewData.getSelectedText(getRoot().getContext());

                // visibility
                deleteVisibility = viewData.getSelectedIconVisibility();
                actionVisibility = viewData.getSelectedLabelVisibility();
                viewVisibility = viewData.getNonEmptyGroupVisibility();
                emptyVisibility = viewData.getEmptyGroupVisibility();
                savedColor = viewData.getSelectionColor(getRoot().getContext());
                infoVisibility = viewData.getSelectionVisibility();
                closeVisibility = viewData.getUnselectedVisibility();
                moveVisibility = viewData.getDetailVisibility();
                // This value drives both shareButton and titleText below.
                linearProgressVisibility = viewData.getMemoryHintVisibility();
                infoIconVisibility = viewData.getNetworkErrorVisibility(getRoot().getContext());
                headerText = viewData.getMemoryUsageText(getRoot().getContext());
                savedTotalVisibile = viewData.getSelectionBarVisibility();
            }
        }

        // click listener
        if ((dirtyFlags & 0x8L) != 0) {
            // Runs only on a full rebind, since the listeners are final. deleteButton goes to id 4
            // deleteSelectedVideos, infoButton to 2 showSubscription, openButton to 5
            // enterSelectionMode and helpButton to 3 selectAll.
            closeButton.setOnClickListener(closeClickListener);
            deleteButton.setOnClickListener(saveClickListener);
            infoButton.setOnClickListener(helpClickListener);
            openButton.setOnClickListener(deleteClickListener);
            helpButton.setOnClickListener(infoClickListener);
        }

        // set viewData
        if (dirtyFlagsFor_viewData != 0) {
            closeButton.setVisibility(closeVisibility);
            deleteButton.setVisibility(deleteVisibility);
            shareButton.setVisibility(linearProgressVisibility);
            titleText.setVisibility(linearProgressVisibility);
            infoButton.setVisibility(infoIconVisibility);
            // actionLayout follows the empty-group visibility, while recyclerView below follows
            // the non-empty-group visibility.
            actionLayout.setVisibility(emptyVisibility);
            TextViewBindingAdapter.setText(subtitleText, savedCountText);
            subtitleText.setVisibility(actionVisibility);
            openButton.setVisibility(infoVisibility);
            moveButton.setVisibility(moveVisibility);
            // this.headerText is the TextView field; the bare headerText is the local string from
            // getMemoryUsageText.
            TextViewBindingAdapter.setText(this.headerText, headerText);
            this.headerText.setTextColor(savedColor);
            recyclerView.setVisibility(viewVisibility);
            helpButton.setVisibility(savedTotalVisibile);
        }

        // recyclerview
        if (dirtyFlagsFor_adapter != 0) {
            // Passing a null adapter detaches the current one from recyclerView.
            recyclerView.setAdapter(adapter);
        }
    }

    // listeners
    private final View.OnClickListener closeClickListener;
    private final View.OnClickListener helpClickListener;
    private final View.OnClickListener saveClickListener;
    private final View.OnClickListener infoClickListener;
    private final View.OnClickListener deleteClickListener;

    @Override
    public final void handleClick(int callbackId, View view) {
        switch (callbackId) {
            case 1: {
                SavedFilesFragment fragment = this.fragment;
                boolean fragmentNotNull = fragment != null;
                if (fragmentNotNull) {
                    fragment.handleBackPress();
                }
                break;
            }
            case 2: {
                SavedFilesFragment fragment = this.fragment;
                boolean fragmentNotNull = fragment != null;
                if (fragmentNotNull) {
                    fragment.showSubscription();
                }
                break;
            }
            case 3: {
                SavedFilesFragment fragment = this.fragment;
                boolean fragmentNotNull = fragment != null;
                if (fragmentNotNull) {
                    fragment.selectAll();
                }
                break;
            }
            case 4: {
                SavedFilesFragment fragment = this.fragment;
                boolean fragmentNotNull = fragment != null;
                if (fragmentNotNull) {
                    fragment.deleteSelectedVideos();
                }
                break;
            }
            case 5: {
                SavedFilesFragment fragment = this.fragment;
                boolean fragmentNotNull = fragment != null;
                if (fragmentNotNull) {
                    fragment.enterSelectionMode();
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BindingVariables.fragment == variableId) {
            setFragment((SavedFilesFragment) variable);
        } else if (BindingVariables.viewState == variableId) {
            setPageViewState((SavedPageViewState) variable);
        } else if (BindingVariables.adapter == variableId) {
            setAdapter((SavedVideosAdapter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
