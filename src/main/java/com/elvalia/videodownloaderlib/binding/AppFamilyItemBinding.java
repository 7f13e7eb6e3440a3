/*
 * Abstract data-binding holder for one app item row: the constructor stores the five views that
 * the generated subclass looks up, and the subclass's setViewModel fills the protected viewModel
 * field that getViewModel returns.
 */
package com.elvalia.videodownloaderlib.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.elvalia.videodownloaderlib.ui.appfamily.AppItemViewState;

public abstract class AppFamilyItemBinding extends ViewDataBinding {
    public final Button actionButton;
    public final TextView descriptionView;
    public final AppCompatImageView iconView;
    public final TextView subtitleView;
    public final TextView titleView;
    /**
     * Null until a subclass setter assigns it; getViewModel reads this field directly and starts
     * no binding work.
     */
    protected AppItemViewState viewModel;

    protected AppFamilyItemBinding(Object component, View root, int localFieldCount, TextView title, TextView subtitle, TextView description, AppCompatImageView icon, Button actionButton) {
        super(component, root, localFieldCount);
        this.titleView = title;
        this.subtitleView = subtitle;
        this.descriptionView = description;
        this.iconView = icon;
        this.actionButton = actionButton;
    }

    public abstract void setViewModel(AppItemViewState appItemViewState);

    public AppItemViewState getViewModel() {
        return viewModel;
    }
}
