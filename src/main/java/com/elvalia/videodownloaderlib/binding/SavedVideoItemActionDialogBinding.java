/*
 * Declares the views and two variables for the binding of the saved-video item action dialog, with
 * both setters left abstract. A subclass constructor hands in sixteen views, which are stored
 * once. Two protected fields hold the view state and the dialog, and the getters return them as
 * they stand.
 */
package com.elvalia.videodownloaderlib.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.elvalia.videodownloaderlib.ui.download.saved.ActionScreenViewState;
import com.elvalia.videodownloaderlib.ui.download.saved.SavedVideoItemActionDialog;

public abstract class SavedVideoItemActionDialogBinding extends ViewDataBinding {
    /**
     * Views are assigned once in the constructor and can be used directly by callers.
     */
    public final View rootOverlay;
    public final AppCompatImageView shareIcon;
    public final TextView shareLabel;
    public final AppCompatImageView deleteIcon;
    public final TextView deleteLabel;
    public final AppCompatImageView renameIcon;
    public final TextView renameLabel;
    public final AppCompatImageView moveIcon;
    public final TextView moveLabel;
    public final AppCompatImageView openIcon;
    public final TextView openLabel;
    public final AppCompatImageView infoIcon;
    public final TextView infoLabel;
    public final AppCompatImageView closeIcon;
    public final TextView closeLabel;
    public final TextView titleText;

    /**
     * Null until a subclass assigns it; getActionScreenViewState returns it as is.
     */
    protected ActionScreenViewState presenter;
    protected SavedVideoItemActionDialog dialog;

    /**
     * Views are stored in parameter order, icon before label for each action. A subclass must pass
     * them in exactly this order, because two same-typed views in swapped positions would compile
     * without error.
     */
    protected SavedVideoItemActionDialogBinding(final Object bindingComponent, View view, int localFieldCount,
                                                View rootOverlay,
                                                AppCompatImageView shareIcon,
                                                TextView shareLabel,
                                                AppCompatImageView deleteIcon,
                                                TextView deleteLabel,
                                                AppCompatImageView renameIcon,
                                                TextView renameLabel,
                                                AppCompatImageView moveIcon,
                                                TextView moveLabel,
                                                AppCompatImageView openIcon,
                                                TextView openLabel,
                                                AppCompatImageView infoIcon,
                                                TextView infoLabel,
                                                AppCompatImageView closeIcon,
                                                TextView closeLabel,
                                                TextView titleText) {

        super(bindingComponent, view, localFieldCount);
        this.rootOverlay = rootOverlay;
        this.shareIcon = shareIcon;
        this.shareLabel = shareLabel;
        this.deleteIcon = deleteIcon;
        this.deleteLabel = deleteLabel;
        this.renameIcon = renameIcon;
        this.renameLabel = renameLabel;
        this.moveIcon = moveIcon;
        this.moveLabel = moveLabel;
        this.openIcon = openIcon;
        this.openLabel = openLabel;
        this.infoIcon = infoIcon;
        this.infoLabel = infoLabel;
        this.closeIcon = closeIcon;
        this.closeLabel = closeLabel;
        this.titleText = titleText;
    }

    public abstract void setActionScreenViewState(ActionScreenViewState presenter);

    public abstract void setFragment(SavedVideoItemActionDialog dialog);

    public ActionScreenViewState getActionScreenViewState() {
        return presenter;
    }

    /**
     * Returns the dialog field, pairing with setFragment, whose parameter is also a
     * SavedVideoItemActionDialog.
     */
    public SavedVideoItemActionDialog getFragment() {
        return dialog;
    }
}
