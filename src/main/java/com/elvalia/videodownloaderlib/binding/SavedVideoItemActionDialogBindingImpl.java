/*
 * Binds the saved-video action dialog layout. It holds the dialog's views, shows the presenter's
 * video name in the title, and routes taps on fourteen icons and labels to methods of the dialog
 * object. Each setter records its variable as a bit in dirtyFlags and asks for a rebind.
 * executeBindings later takes and clears those bits and updates only what they cover. Click
 * listeners are ClickHandler instances, each built with a number that handleClick switches on, so
 * an icon and its label reach the same dialog method. Only a full rebind (bit 0x4), which the
 * constructor requests, attaches the listeners.
 */
package com.elvalia.videodownloaderlib.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.elvalia.videodownloaderlib.BR;
import com.elvalia.videodownloaderlib.R;
import com.elvalia.videodownloaderlib.generated.callback.ClickHandler;
import com.elvalia.videodownloaderlib.ui.download.saved.ActionScreenViewState;
import com.elvalia.videodownloaderlib.ui.download.saved.SavedVideoItemActionDialog;

public class SavedVideoItemActionDialogBindingImpl extends SavedVideoItemActionDialogBinding implements ClickHandler.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists the views that have an id but no binding expression, together with the slot each one
     * takes in the bindings array.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Puts the view with id action_divider into slot 16, which the private constructor passes
        // as the first view argument of the super call.
        sViewsWithIds.put(R.id.action_divider, 16);
    }
    // dirty bits: 0x1 dialog, 0x2 presenter, 0x4 rebind everything
    private long dirtyFlags = -1;
    // views
    private final ConstraintLayout rootLayout;
    // listeners
    private final View.OnClickListener renameIconListener;
    /**
     * These listeners are built once in the constructor and attached only during a full rebind;
     * each one's number ties it to a single case in handleClick.
     */
    private final View.OnClickListener openIconListener;
    private final View.OnClickListener closeIconListener;
    private final View.OnClickListener moveIconListener;
    private final View.OnClickListener shareIconListener;
    private final View.OnClickListener infoLabelListener;
    private final View.OnClickListener renameLabelListener;
    private final View.OnClickListener openLabelListener;
    private final View.OnClickListener shareLabelListener;
    private final View.OnClickListener closeLabelListener;
    private final View.OnClickListener deleteLabelListener;
    private final View.OnClickListener moveLabelListener;
    private final View.OnClickListener deleteIconListener;
    private final View.OnClickListener infoIconListener;

    public SavedVideoItemActionDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Asks mapBindings for an array of 17 slots, indices 0 to 16, and hands the filled array
        // to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private SavedVideoItemActionDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the local field count, since no observable fields are watched, then the
        // views from fixed slots. The argument order must follow the base constructor's parameter
        // order, starting with slot 16 for action_divider.
        super(bindingComponent, root, 0
                , (android.view.View) bindings[16]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
                , (android.widget.TextView) bindings[15]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
                , (android.widget.TextView) bindings[13]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
                , (android.widget.TextView) bindings[9]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
                , (android.widget.TextView) bindings[3]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
                , (android.widget.TextView) bindings[7]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
                , (android.widget.TextView) bindings[11]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[1]
        );

        // Clears the tags on the bound views once they are held in fields; the root layout is not
        // a base-class field, so it is taken from slot 0 below.
        this.shareIcon.setTag(null);
        this.shareLabel.setTag(null);
        this.deleteIcon.setTag(null);
        this.deleteLabel.setTag(null);
        this.renameIcon.setTag(null);
        this.renameLabel.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.moveIcon.setTag(null);
        this.moveLabel.setTag(null);
        this.openIcon.setTag(null);
        this.openLabel.setTag(null);
        this.infoIcon.setTag(null);
        this.infoLabel.setTag(null);
        this.closeIcon.setTag(null);
        this.closeLabel.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        renameIconListener = new ClickHandler(this, 7);
        openIconListener = new ClickHandler(this, 5);
        closeIconListener = new ClickHandler(this, 3);
        moveIconListener = new ClickHandler(this, 1);
        shareIconListener = new ClickHandler(this, 13);
        infoLabelListener = new ClickHandler(this, 10);
        renameLabelListener = new ClickHandler(this, 8);
        openLabelListener = new ClickHandler(this, 6);
        shareLabelListener = new ClickHandler(this, 14);
        closeLabelListener = new ClickHandler(this, 4);
        deleteLabelListener = new ClickHandler(this, 12);
        moveLabelListener = new ClickHandler(this, 2);
        deleteIconListener = new ClickHandler(this, 11);
        infoIconListener = new ClickHandler(this, 9);
        // base methods
        invalidateAll();
    }


    @Override
    public void invalidateAll() {
        // Replaces any pending bits with 0x4 instead of OR-ing it in, because a full rebind
        // already covers the title and the listeners. The constructor calls this last, so the
        // first executeBindings attaches every listener. Before that call dirtyFlags holds -1, so
        // hasPendingBindings reports true.
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is still set, that is, between a setter or invalidateAll and the
            // next executeBindings.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setFragment(com.elvalia.videodownloaderlib.ui.download.saved.SavedVideoItemActionDialog dialog) {
        // Stores the dialog that handleClick reads at tap time. Bit 0x1 is set, but
        // executeBindings tests only 0x2 and 0x4, so a new dialog alone changes no view.
        this.dialog = dialog;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.dialog);
        super.requestRebind();
    }

    @Override
    public void setActionScreenViewState(ActionScreenViewState presenter) {
        // Bit 0x2 makes the next executeBindings refresh the title from this presenter without
        // reattaching the listeners.
        this.presenter = presenter;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the bits under the lock. A setter that runs during the rest of this
        // method sets its bit again and requests another pass, so its change is not lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Reads the variables once into locals so that a whole pass works on one value of each.
        com.elvalia.videodownloaderlib.ui.download.saved.SavedVideoItemActionDialog dialog = this.dialog;
        com.elvalia.videodownloaderlib.ui.download.saved.ActionScreenViewState presenter = this.presenter;

        String presenterVideoName = null;
        // 0x6 means presenter (0x2) or full rebind (0x4). Example: after setActionScreenViewState alone the
        // flags are 0x2; 0x2 & 0x6 = 0x2, so the title updates, while 0x2 & 0x4 = 0, so the
        // listeners are left alone.
        long dirtyFlagsBitmapWithBitmask = dirtyFlags & 0x6L;
        if (dirtyFlagsBitmapWithBitmask != 0) { // presenter changed or full rebind
            // A null presenter leaves presenterVideoName null, and that null is then passed to the
            // title view.
            if (presenter != null) {
                presenterVideoName = presenter.getVideoName();
            }
        }

        boolean dirtyFlagsBitmapWithBitmask1 = (dirtyFlags & 0x4L) != 0;
        // The listeners never change after construction, so only the full-rebind bit reattaches
        // them and later setter calls skip this block.
        if (dirtyFlagsBitmapWithBitmask1) { // full rebind
            // listeners handle
            this.shareIcon.setOnClickListener(shareIconListener);
            this.shareLabel.setOnClickListener(shareLabelListener);
            this.deleteIcon.setOnClickListener(deleteIconListener);
            this.deleteLabel.setOnClickListener(deleteLabelListener);
            this.renameIcon.setOnClickListener(renameIconListener);
            this.renameLabel.setOnClickListener(renameLabelListener);
            this.moveIcon.setOnClickListener(moveIconListener);
            this.moveLabel.setOnClickListener(moveLabelListener);
            this.openIcon.setOnClickListener(openIconListener);
            this.openLabel.setOnClickListener(openLabelListener);
            this.infoIcon.setOnClickListener(infoIconListener);
            this.infoLabel.setOnClickListener(infoLabelListener);
            this.closeIcon.setOnClickListener(closeIconListener);
            this.closeLabel.setOnClickListener(closeLabelListener);
        }
        // Uses the same 0x6 mask as above, so the title is written only in a pass that computed
        // presenterVideoName.
        if (dirtyFlagsBitmapWithBitmask != 0) {
            // update view properties
            TextViewBindingAdapter.setText(this.titleText, presenterVideoName);
        }
    }

    /**
     * Receives the number a ClickHandler was built with and calls the matching dialog method, and
     * each icon and its label share one action. Every case reads the dialog into a local and
     * checks it for null, so a tap before setFragment, or after it is given null, does nothing.
     * Numbers outside 1 to 14 match no case and are ignored.
     */
    public final void handleClick(int variableId, View view) {
        switch (variableId) {
            /////////////////
            // RENAME EVENTS
            /////////////////
            case 8: { // rename label click
                SavedVideoItemActionDialog dialog = this.dialog;
                boolean dialogNotNull = dialog != null;
                if (dialogNotNull) {
                    dialog.rename();
                }
                break;
            }
            case 7: { // rename icon click
                SavedVideoItemActionDialog dialog = this.dialog;
                boolean dialogNotNull = dialog != null;
                if (dialogNotNull) {
                    dialog.rename();
                }
                break;
            }
            /////////////////
            // OPEN EVENTS
            /////////////////
            case 5: { // open icon click
                SavedVideoItemActionDialog dialog = this.dialog;
                boolean dialogNotNull = dialog != null;
                if (dialogNotNull) {
                    dialog.openSampleApp();
                }
                break;
            }
            case 6: { // open label click
                SavedVideoItemActionDialog dialog = this.dialog;
                boolean dialogNotNull = dialog != null;
                if (dialogNotNull) {
                    dialog.openSampleApp();
                }
                break;
            }
            /////////////////
            // SHARE EVENTS
            /////////////////
            case 13: { // share icon click
                SavedVideoItemActionDialog dialog = this.dialog;
                boolean dialogNotNull = dialog != null;
                if (dialogNotNull) {
                    dialog.share();
                }
                break;
            }
            case 14: { // share label click
                SavedVideoItemActionDialog dialog = this.dialog;
                boolean dialogNotNull = dialog != null;
                if (dialogNotNull) {
                    dialog.share();
                }
                break;
            }
            /////////////////
            // CLOSE EVENTS
            /////////////////
            case 3: { // close icon click
                SavedVideoItemActionDialog dialog = this.dialog;
                boolean dialogNotNull = dialog != null;
                if (dialogNotNull) {
                    dialog.goToWebsite();
                }
                break;
            }
            case 4: { // close label click
                SavedVideoItemActionDialog dialog = this.dialog;
                boolean dialogNotNull = dialog != null;
                if (dialogNotNull) {
                    dialog.goToWebsite();
                }
                break;
            }
            /////////////////
            // DELETE EVENTS
            /////////////////
            case 11: { // delete icon click
                SavedVideoItemActionDialog dialog = this.dialog;
                boolean dialogNotNull = dialog != null;
                if (dialogNotNull) {
                    dialog.deleteVideo();
                }
                break;
            }
            case 12: { // delete label click
                SavedVideoItemActionDialog dialog = this.dialog;
                boolean dialogNotNull = dialog != null;
                if (dialogNotNull) {
                    dialog.deleteVideo();
                }
                break;
            }
            /////////////////
            // MOVE EVENTS
            /////////////////
            case 2: { // move label click
                SavedVideoItemActionDialog dialog = this.dialog;
                boolean dialogNotNull = dialog != null;
                if (dialogNotNull) {
                    dialog.moveToPrivateFolder();
                }
                break;
            }
            case 1: { // move icon click
                SavedVideoItemActionDialog dialog = this.dialog;
                boolean dialogNotNull = dialog != null;
                if (dialogNotNull) {
                    dialog.moveToPrivateFolder();
                }
                break;
            }
            /////////////////
            // INFO EVENTS
            /////////////////
            case 9: { // info icon click
                SavedVideoItemActionDialog dialog = this.dialog;
                boolean dialogNotNull = dialog != null;
                if (dialogNotNull) {
                    dialog.showDownloadLocation();
                }
                break;
            }
            case 10: { // info label click
                SavedVideoItemActionDialog dialog = this.dialog;
                boolean dialogNotNull = dialog != null;
                if (dialogNotNull) {
                    dialog.showDownloadLocation();
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true only for the two known ids; false tells the caller this layout has no such
        // variable. A value of the wrong type fails at the cast with a ClassCastException.
        boolean variableSet = true;
        if (BR.dialog == variableId) {
            setFragment((com.elvalia.videodownloaderlib.ui.download.saved.SavedVideoItemActionDialog) variable);
        } else if (BR.presenter == variableId) {
            setActionScreenViewState((ActionScreenViewState) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, which matches the 0 local fields passed to the base constructor, so
        // a field change never triggers a rebind.
        return false;
    }
}
