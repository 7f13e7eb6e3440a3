/*
 * Binds the action dialog's layout to a PrivateVideoItemActionDialog and an ActionScreenViewState,
 * and forwards taps to the dialog. Setters record a bit in mDirtyFlags under the lock and request
 * a rebind. executeBindings takes and clears the bits, attaches six ClickHandler listeners on a
 * full refresh, and puts the video name into pathText when the view state or a full refresh is
 * pending. handleClick turns a handler id into one of three dialog methods, reading the dialog at
 * tap time. The constructor's invalidateAll call is what makes the first pass attach the
 * listeners.
 */
package com.elvalia.videodownloaderlib.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.elvalia.videodownloaderlib.BindingVariables;
import com.elvalia.videodownloaderlib.R;
import com.elvalia.videodownloaderlib.generated.callback.ClickHandler;
import com.elvalia.videodownloaderlib.ui.download.saved.ActionScreenViewState;
import com.elvalia.videodownloaderlib.ui.privatevideo.PrivateVideoItemActionDialog;

public class PrivateVideoItemActionDialogBindingImpl extends PrivateVideoItemActionDialogBindingBase implements ClickHandler.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only action_divider is found by id, into slot 8 of the 9-slot array. That view is passed to
     * the base as actionDivider and is the one bound view whose tag the constructor does not
     * clear.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final View.OnClickListener closeListener;
    private final View.OnClickListener deleteListener;
    /**
     * Bits: 1 dialog, 2 view state, 4 full refresh. The -1 start value is replaced by 4 in the
     * constructor.
     */
    private long mDirtyFlags = -1L;
    private final ConstraintLayout rootLayout;
    private final View.OnClickListener playListener;
    private final View.OnClickListener renameListener;
    private final View.OnClickListener saveListener;
    private final View.OnClickListener shareListener;

    static {
        sViewsWithIds.put(R.id.action_divider, 8);
    }

    public PrivateVideoItemActionDialogBindingImpl(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 9, sIncludes, sViewsWithIds));
    }

    private PrivateVideoItemActionDialogBindingImpl(DataBindingComponent bindingComponent, View view, Object[] objs) {
        super(bindingComponent, view, 0, (View) objs[8], (AppCompatImageView) objs[6], (TextView) objs[7], (AppCompatImageView) objs[4], (TextView) objs[5], (AppCompatImageView) objs[2], (TextView) objs[3], (TextView) objs[1]);
        this.closeButton.setTag(null);
        this.titleText.setTag(null);
        this.shareButton.setTag(null);
        this.subtitleText.setTag(null);
        this.rootLayout = (ConstraintLayout) objs[0];
        this.rootLayout.setTag(null);
        this.deleteButton.setTag(null);
        this.saveButton.setTag(null);
        this.pathText.setTag(null);
        setRootTag(view);
        // The ids pair up in handleClick: 1 and 2 call moveToGallery, 3 and 4 call goToWebsite, 5
        // and 6 call delete.
        this.playListener = new ClickHandler(this, 1);
        this.shareListener = new ClickHandler(this, 2);
        this.deleteListener = new ClickHandler(this, 6);
        this.saveListener = new ClickHandler(this, 3);
        this.renameListener = new ClickHandler(this, 4);
        this.closeListener = new ClickHandler(this, 5);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 alone satisfies both masks used in executeBindings, 4 and 6 = 2|4.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void setFragment(PrivateVideoItemActionDialog privateVideoItemActionDialog) {
        // Bit 1 is in neither mask, so the rebind this triggers changes no view; clicks read this
        // field directly.
        this.dialog = privateVideoItemActionDialog;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BindingVariables.fragment);
        super.requestRebind();
    }

    @Override
    public void setActionScreenViewState(ActionScreenViewState actionScreenViewState) {
        this.viewModel = actionScreenViewState;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BindingVariables.actionScreenViewState);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String videoName;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        PrivateVideoItemActionDialog dialog = this.dialog;
        ActionScreenViewState viewModel = this.viewModel;
        // Example: setActionScreenViewState(null) leaves flags of 2. Then 2 & 6 != 0 but the state
        // is null, so videoName stays null and pathText is cleared below.
        if (((6 & dirtyFlags) == 0 || viewModel == null) ? false : true) {
            videoName = viewModel.getVideoName();
        } else {
            videoName = null;
        }
        // By handler id: closeButton gets 5, titleText 6, shareButton 3, subtitleText 4,
        // deleteButton 1 and saveButton 2.
        if ((dirtyFlags & 4) != 0) {
            this.closeButton.setOnClickListener(this.closeListener);
            this.titleText.setOnClickListener(this.deleteListener);
            this.shareButton.setOnClickListener(this.saveListener);
            this.subtitleText.setOnClickListener(this.renameListener);
            this.deleteButton.setOnClickListener(this.playListener);
            this.saveButton.setOnClickListener(this.shareListener);
        }
        if ((dirtyFlags & 6) != 0) {
            TextViewBindingAdapter.setText(this.pathText, videoName);
        }
    }

    @Override
    public final void handleClick(int i, View view) {
        // A null dialog or an id outside 1 to 6 makes the tap do nothing.
        boolean hasDialog = false;
        switch (i) {
            case 1: {
                PrivateVideoItemActionDialog actionDialog = this.dialog;
                if (actionDialog != null) {
                    hasDialog = true;
                }
                if (hasDialog) {
                    actionDialog.moveToGallery();
                    return;
                }
                return;
            }
            case 2: {
                PrivateVideoItemActionDialog actionDialog = this.dialog;
                if (actionDialog != null) {
                    hasDialog = true;
                }
                if (hasDialog) {
                    actionDialog.moveToGallery();
                    return;
                }
                return;
            }
            case 3: {
                PrivateVideoItemActionDialog actionDialog = this.dialog;
                if (actionDialog != null) {
                    hasDialog = true;
                }
                if (hasDialog) {
                    actionDialog.goToWebsite();
                    return;
                }
                return;
            }
            case 4: {
                PrivateVideoItemActionDialog actionDialog = this.dialog;
                if (actionDialog != null) {
                    hasDialog = true;
                }
                if (hasDialog) {
                    actionDialog.goToWebsite();
                    return;
                }
                return;
            }
            case 5: {
                PrivateVideoItemActionDialog actionDialog = this.dialog;
                if (actionDialog != null) {
                    hasDialog = true;
                }
                if (hasDialog) {
                    actionDialog.delete();
                    return;
                }
                return;
            }
            case 6: {
                PrivateVideoItemActionDialog actionDialog = this.dialog;
                if (actionDialog != null) {
                    hasDialog = true;
                }
                if (hasDialog) {
                    actionDialog.delete();
                    return;
                }
                return;
            }
        }
        return;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // An unknown id returns false without touching any field.
        boolean variableSet = true;
        if (BindingVariables.fragment == variableId) {
            setFragment((PrivateVideoItemActionDialog) variable);
        } else if (BindingVariables.actionScreenViewState == variableId) {
            setActionScreenViewState((ActionScreenViewState) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is nothing to react to.
        return false;
    }
}
