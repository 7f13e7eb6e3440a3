/*
 * Keeps the views of a PIN page (back button, number entry view, PIN display and two text views)
 * and its one bound variable, a ModifyPinScreenViewState. PinPageBinding locates those views,
 * hands them in through the constructor, and overrides setViewModel to store the state and request
 * a rebind.
 */
package com.elvalia.videodownloaderlib.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.elvalia.videodownloaderlib.ui.pin.NumberEnterView;
import com.elvalia.videodownloaderlib.ui.pin.PinView;

public abstract class AbstractPinPageBinding extends ViewDataBinding {
    public final AppCompatImageView backButton;
    public final NumberEnterView numberEnterView;
    public final TextView pageTitleText;
    public final PinView pinView;
    public final TextView titleText;
    /**
     * Null until setViewModel runs; getViewModel hands back the same reference unchanged.
     */
    protected com.elvalia.videodownloaderlib.ui.pin.ModifyPinScreenViewState viewModel;

    protected AbstractPinPageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView backButton
        , com.elvalia.videodownloaderlib.ui.pin.NumberEnterView numberEnterView
        , android.widget.TextView pageTitleText
        , com.elvalia.videodownloaderlib.ui.pin.PinView pinView
        , android.widget.TextView titleText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.numberEnterView = numberEnterView;
        this.pageTitleText = pageTitleText;
        this.pinView = pinView;
        this.titleText = titleText;
    }
    public abstract void setViewModel(com.elvalia.videodownloaderlib.ui.pin.ModifyPinScreenViewState viewModel);

    public com.elvalia.videodownloaderlib.ui.pin.ModifyPinScreenViewState getViewModel() {
        return viewModel;
    }
}
