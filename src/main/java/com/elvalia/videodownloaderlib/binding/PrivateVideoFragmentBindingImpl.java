/*
 * Binds the private-video screen's layout to three variables (a PrivateVideoFragment, a
 * PrivateSavedPageViewState and a PrivateVideoItemAdapter) and routes taps back to the fragment.
 * Each setter stores its variable, sets one bit in mDirtyFlags under the instance lock and asks
 * for a rebind. executeBindings later takes and clears those bits and refreshes only the views
 * whose inputs changed. Click listeners are ClickHandler objects that carry a numeric id, and
 * handleClick maps that id to a fragment method, reading the fragment field at tap time. The
 * constructor has to end with invalidateAll so that the first executeBindings attaches the
 * listeners and applies every value.
 */
package com.elvalia.videodownloaderlib.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.videodownloaderlib.BindingVariables;
import com.elvalia.videodownloaderlib.R;
import com.elvalia.videodownloaderlib.generated.callback.ClickHandler;
import com.elvalia.videodownloaderlib.ui.privatevideo.PrivateSavedPageViewState;
import com.elvalia.videodownloaderlib.ui.privatevideo.PrivateVideoFragment;
import com.elvalia.videodownloaderlib.ui.privatevideo.PrivateVideoItemAdapter;

public class PrivateVideoFragmentBindingImpl extends AbstractPrivateVideoBinding implements ClickHandler.Listener {


    /**
     * There are no included layouts, so mapBindings gets null here.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;


    /**
     * Maps layout ids to slots 11, 12 and 13 of the 14-slot bindings array, for views that
     * mapBindings finds by id rather than by binding tag.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.header_container, 11);
        sViewsWithIds.put(R.id.private_video_banner, 12);
        sViewsWithIds.put(R.id.add_new_video, 13);
    }

    private final ConstraintLayout rootLayout;

    /**
     * Each listener below is a ClickHandler. The id it gets in the constructor is what handleClick
     * switches on, so that id, not the field name, decides which fragment method runs.
     */
    private final View.OnClickListener deleteVideoListener;

    private final View.OnClickListener helpListener;

    private final View.OnClickListener addNewVideoListener;

    private final View.OnClickListener saveVideoListener;

    private final View.OnClickListener backListener;

    /**
     * Pending-work bits: 1 fragment, 2 page view state, 4 adapter, 8 full refresh. The field
     * starts as all ones, but the constructor's invalidateAll replaces it with 8 before any bind
     * can run.
     */
    private long mDirtyFlags = -1L;

    public PrivateVideoFragmentBindingImpl(DataBindingComponent bindingComponent, View view) {
        // 14 is the size of the array that mapBindings fills, with slot 0 holding the root
        // ConstraintLayout; the private constructor takes views from it by index.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 14, sIncludes, sViewsWithIds));
    }

    private PrivateVideoFragmentBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objs) {
        // The 0 is the count of observed local fields, which is why onFieldChange never has work
        // to do.
        super(bindingComponent, view, 0, (AppCompatImageView) objs[6], (AppCompatImageView) objs[13], (AppCompatImageView) objs[1], (AppCompatImageView) objs[5], (AppCompatImageView) objs[8], (TextView) objs[9], (LinearLayout) objs[11], (AppCompatImageView) objs[7], (TextView) objs[2], (FrameLayout) objs[12], (RecyclerView) objs[10], (AppCompatImageView) objs[3], (AppCompatImageView) objs[4]);
        // Clearing these tags removes the binding markers that mapBindings used to locate the
        // views.
        this.backButton.setTag(null);
        this.selectAllButton.setTag(null);
        this.deleteButton.setTag(null);
        this.importButton.setTag(null);
        this.emptyText.setTag(null);
        this.rootLayout = (ConstraintLayout) objs[0];
        this.rootLayout.setTag(null);
        this.menuButton.setTag(null);
        this.titleText.setTag(null);
        this.privateVideosRv.setTag(null);
        this.playButton.setTag(null);
        this.shareButton.setTag(null);
        // Ties this binding to the root view so that data binding can look it up from the view
        // later.
        setRootTag(view);
        // Ids 1 to 5 match the branches of handleClick: 1 handleBackPress, 2 showSubscription, 3
        // deleteSelectedFiles, 4 unlockSelectedFiles, 5 selectAll.
        this.addNewVideoListener = new ClickHandler(this, 5);
        this.deleteVideoListener = new ClickHandler(this, 3);
        this.saveVideoListener = new ClickHandler(this, 4);
        this.helpListener = new ClickHandler(this, 2);
        this.backListener = new ClickHandler(this, 1);
        // Without this call the first pass would not see bit 8, and no listener, visibility, title
        // or adapter would be applied.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because bit 8 alone matches every mask in executeBindings
            // (8, 10 = 2|8 and 12 = 4|8).
            this.mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from construction until the first executeBindings clears the flags, and
            // after any setter until the next pass.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void setFragment(PrivateVideoFragment privateVideoFragment) {
        // No mask in executeBindings tests bit 1, so the rebind this triggers changes no view;
        // handleClick reads this field when a tap arrives.
        this.fragment = privateVideoFragment;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BindingVariables.fragment);
        super.requestRebind();
    }

    @Override
    public void setPageViewState(PrivateSavedPageViewState privateSavedPageViewState) {
        // A null state is accepted. With bit 2 set, executeBindings then uses zero for every
        // visibility and the color, and null for the title.
        this.pageViewState = privateSavedPageViewState;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(BindingVariables.privateSavedPageViewState);
        super.requestRebind();
    }

    @Override
    public void setAdapter(PrivateVideoItemAdapter privateVideoItemAdapter) {
        // Bit 4 is tested only by mask 12. For example, flags of 4 give 4 & 10 = 0 and 4 & 12 = 4,
        // so the next pass only reattaches the RecyclerView adapter.
        this.adapter = privateVideoItemAdapter;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(BindingVariables.adapter);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        int selectionModeVisibility;
        int nonEmptyGroupVisibility;
        int emptyGroupVisibility;
        int selectionBarVisibility;
        int whatsAppHintVisibility;
        int unselectedVisibility;
        int textColor;
        // Reading and clearing under the lock means a setter that runs during this pass sets its
        // bit again and causes another pass, instead of its change being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        PrivateVideoFragment privateVideoFragment = this.fragment;
        String title = null;
        PrivateSavedPageViewState privateSavedPageViewState = this.pageViewState;
        PrivateVideoItemAdapter privateVideoItemAdapter = this.adapter;
        int selectionHintVisibility = 0;
        // Mask 10 means page view state or full refresh. When it misses, these zeros are never
        // applied. When it hits with a null state they are applied, and 0 equals View.VISIBLE
        // while color 0 is fully transparent.
        if ((dirtyFlags & 10) == 0 || privateSavedPageViewState == null) {
            selectionBarVisibility = 0;
            emptyGroupVisibility = 0;
            nonEmptyGroupVisibility = 0;
            selectionModeVisibility = 0;
            unselectedVisibility = 0;
            textColor = 0;
            whatsAppHintVisibility = 0;
        } else {
            selectionHintVisibility = privateSavedPageViewState.getSelectionHintVisibility();
            unselectedVisibility = privateSavedPageViewState.getUnselectedVisibility();
            nonEmptyGroupVisibility = privateSavedPageViewState.getNonEmptyGroupVisibility();
            textColor = privateSavedPageViewState.getTextColor(getRoot().getContext());
            selectionModeVisibility = privateSavedPageViewState.getSelectionModeVisibility();
            emptyGroupVisibility = privateSavedPageViewState.getEmptyGroupVisibility();
            whatsAppHintVisibility = privateSavedPageViewState.getWhatsAppHintVisibility(getRoot().getContext());
            title = privateSavedPageViewState.getTitle(getRoot().getContext());
            selectionBarVisibility = privateSavedPageViewState.getSelectionBarVisibility();
        }
        // Listeners are attached only on a full refresh. By handler id: backButton gets 5,
        // selectAllButton 1, deleteButton 4, playButton 2 and shareButton 3.
        if ((dirtyFlags & 8) != 0) {
            this.backButton.setOnClickListener(this.addNewVideoListener);
            this.selectAllButton.setOnClickListener(this.backListener);
            this.deleteButton.setOnClickListener(this.saveVideoListener);
            this.playButton.setOnClickListener(this.helpListener);
            this.shareButton.setOnClickListener(this.deleteVideoListener);
        }
        if ((dirtyFlags & 10) != 0) {
            this.backButton.setVisibility(whatsAppHintVisibility);
            this.deleteButton.setVisibility(selectionHintVisibility);
            // importButton and emptyText share one visibility value, so they show and hide
            // together.
            this.importButton.setVisibility(emptyGroupVisibility);
            this.emptyText.setVisibility(emptyGroupVisibility);
            this.menuButton.setVisibility(unselectedVisibility);
            TextViewBindingAdapter.setText(this.titleText, title);
            this.titleText.setTextColor(textColor);
            this.privateVideosRv.setVisibility(nonEmptyGroupVisibility);
            this.playButton.setVisibility(selectionBarVisibility);
            this.shareButton.setVisibility(selectionModeVisibility);
        }
        // Mask 12 means adapter or full refresh; a null adapter is handed to the RecyclerView as
        // is.
        if ((dirtyFlags & 12) != 0) {
            this.privateVideosRv.setAdapter(privateVideoItemAdapter);
        }
    }

    @Override
    public final void handleClick(int i, View view) {
        // Each branch reads the fragment at tap time and does nothing if it is null; an id outside
        // 1 to 5 also does nothing.
        boolean hasFragment = false;
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    if (i != 4) {
                        if (i == 5) {
                            PrivateVideoFragment privateVideoFragment = this.fragment;
                            if (privateVideoFragment != null) {
                                hasFragment = true;
                            }
                            if (hasFragment) {
                                privateVideoFragment.selectAll();
                            }
                        }
                    } else {
                        PrivateVideoFragment privateVideoFragment = this.fragment;
                        if (privateVideoFragment != null) {
                            hasFragment = true;
                        }
                        if (hasFragment) {
                            privateVideoFragment.unlockSelectedFiles();
                        }
                    }
                } else {
                    PrivateVideoFragment privateVideoFragment = this.fragment;
                    if (privateVideoFragment != null) {
                        hasFragment = true;
                    }
                    if (hasFragment) {
                        privateVideoFragment.deleteSelectedFiles();
                    }
                }
            } else {
                PrivateVideoFragment privateVideoFragment = this.fragment;
                if (privateVideoFragment != null) {
                    hasFragment = true;
                }
                if (hasFragment) {
                    privateVideoFragment.showSubscription();
                }
            }
        } else {
            PrivateVideoFragment privateVideoFragment = this.fragment;
            if (privateVideoFragment != null) {
                hasFragment = true;
            }
            if (hasFragment) {
                privateVideoFragment.handleBackPress();
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false and changes nothing for a variable id this layout does not declare.
        boolean variableSet = true;
        if (BindingVariables.fragment == variableId) {
            setFragment((PrivateVideoFragment) variable);
        } else if (BindingVariables.privateSavedPageViewState == variableId) {
            setPageViewState((PrivateSavedPageViewState) variable);
        } else if (BindingVariables.adapter == variableId) {
            setAdapter((PrivateVideoItemAdapter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no observable fields were registered (the count is 0 in the
        // constructor).
        return false;
    }
}
