/*
 * Abstract binding for the private-video item action dialog. It holds the eight views that its
 * subclass pulls out of the inflated layout, plus the two bound variables that the subclass's
 * setters fill and the getters below return.
 */
package com.elvalia.videodownloaderlib.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.elvalia.videodownloaderlib.ui.download.saved.ActionScreenViewState;
import com.elvalia.videodownloaderlib.ui.privatevideo.PrivateVideoItemActionDialog;

public abstract class PrivateVideoItemActionDialogBindingBase extends ViewDataBinding {

    /**
     * Filled by setActionScreenViewState in the subclass and read back through
     * getActionScreenViewState.
     */
    protected ActionScreenViewState viewModel;

    /**
     * Filled by setFragment and returned by getFragment; it is null until that setter runs.
     */
    protected PrivateVideoItemActionDialog dialog;

    public final View actionDivider;

    public final AppCompatImageView closeButton;

    public final TextView titleText;

    public final AppCompatImageView shareButton;

    public final TextView subtitleText;

    public final AppCompatImageView deleteButton;

    public final TextView saveButton;

    public final TextView pathText;

    protected PrivateVideoItemActionDialogBindingBase(Object obj, View view, int i, View actionDivider, AppCompatImageView closeButton, TextView titleText, AppCompatImageView shareButton, TextView subtitleText, AppCompatImageView deleteButton, TextView saveButton, TextView pathText) {
        // The int goes to ViewDataBinding as the count of observed local fields.
        super(obj, view, i);
        this.actionDivider = actionDivider;
        this.closeButton = closeButton;
        this.titleText = titleText;
        this.shareButton = shareButton;
        this.subtitleText = subtitleText;
        this.deleteButton = deleteButton;
        this.saveButton = saveButton;
        this.pathText = pathText;
    }

    public abstract void setFragment(PrivateVideoItemActionDialog privateVideoItemActionDialog);

    public abstract void setActionScreenViewState(ActionScreenViewState actionScreenViewState);

    public ActionScreenViewState getActionScreenViewState() {
        return viewModel;
    }

    public PrivateVideoItemActionDialog getFragment() {
        return dialog;
    }
}
