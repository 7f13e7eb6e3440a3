/*
 * Holds direct references to the views of a screen that has both an email field and a PIN entry,
 * along with its single bound variable, a PinScreenViewState. A concrete subclass finds the views,
 * passes each one into the protected constructor, and implements setPinScreenViewState to store
 * the state and schedule a rebind. getPinScreenViewState returns whatever was stored last, which
 * is null until the setter has run.
 */
package com.elvalia.videodownloaderlib.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.elvalia.videodownloaderlib.ui.pin.NumberEnterView;
import com.elvalia.videodownloaderlib.ui.pin.PinView;

public abstract class AbstractEmailPinBinding extends ViewDataBinding {
    public final TextView titleView;
    public final AppCompatImageView backButton;
    public final TextInputLayout emailLayout;
    public final TextInputEditText emailEditText;
    public final TextView subtitleText;
    public final TextView messageText;
    public final NumberEnterView numberEnterView;
    public final TextView captionText;
    public final TextView resendText;
    public final PinView pinView;
    public final TextView statusText;
    /**
     * Protected so that the subclass can write it in its setter and read it while binding; it
     * stays null until setPinScreenViewState is called.
     */
    protected com.elvalia.videodownloaderlib.ui.pin.PinScreenViewState viewModel;

    /**
     * The views are assigned by position, and several parameters share the TextView type, so
     * passing two of them in the wrong order compiles and silently wires the wrong view.
     */
    protected AbstractEmailPinBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView titleView
        , androidx.appcompat.widget.AppCompatImageView backButton
        , com.google.android.material.textfield.TextInputLayout emailLayout
        , com.google.android.material.textfield.TextInputEditText emailEditText
        , android.widget.TextView subtitleText
        , android.widget.TextView messageText
        , com.elvalia.videodownloaderlib.ui.pin.NumberEnterView numberEnterView
        , android.widget.TextView captionText
        , android.widget.TextView resendText
        , com.elvalia.videodownloaderlib.ui.pin.PinView pinView
        , android.widget.TextView statusText
    ) {
        // The third argument is the number of observable local fields the binding tracks;
        // EmailPinBinding passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.backButton = backButton;
        this.emailLayout = emailLayout;
        this.emailEditText = emailEditText;
        this.subtitleText = subtitleText;
        this.messageText = messageText;
        this.numberEnterView = numberEnterView;
        this.captionText = captionText;
        this.resendText = resendText;
        this.pinView = pinView;
        this.statusText = statusText;
    }
    public abstract void setPinScreenViewState(com.elvalia.videodownloaderlib.ui.pin.PinScreenViewState viewModel);
    public com.elvalia.videodownloaderlib.ui.pin.PinScreenViewState getPinScreenViewState() {
        return viewModel;
    }
}
