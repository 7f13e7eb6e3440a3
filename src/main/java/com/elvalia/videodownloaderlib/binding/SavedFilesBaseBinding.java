/*
 * Holds the view references and the three bindable variables of the saved-files screen, and leaves
 * to a subclass how those variables reach the views. The constructor only stores the views it is
 * given. The abstract setters are where a subclass such as SavedFilesBinding records a variable
 * and requests a rebind. The getters return whatever was last stored in the protected fields,
 * which is null before any setter runs.
 */
package com.elvalia.videodownloaderlib.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.videodownloaderlib.ui.download.saved.SavedFilesFragment;
import com.elvalia.videodownloaderlib.ui.download.saved.SavedPageViewState;
import com.elvalia.videodownloaderlib.ui.download.saved.SavedVideosAdapter;

/**
 * Base class for the saved files fragment binding.
 */
public abstract class SavedFilesBaseBinding extends ViewDataBinding {

    /**
     * Assigned once in the constructor, so callers can use these views directly without looking
     * them up.
     */
    public final AppCompatImageView closeButton;
    public final AppCompatImageView deleteButton;
    public final Group emptyGroup;
    public final AppCompatImageView shareButton;
    public final TextView titleText;
    public final AppCompatImageView infoButton;
    public final LinearLayout menuLayout;
    public final AppCompatImageView renameButton;
    public final LinearLayout actionLayout;
    public final TextView subtitleText;
    public final AppCompatImageView openButton;
    public final AppCompatImageView moveButton;
    public final TextView headerText;
    public final FrameLayout savedBannerLayout;
    public final RecyclerView recyclerView;
    public final AppCompatImageView helpButton;

    /**
     * Protected so a subclass setter can store into them. The getters below return these values
     * unchanged.
     */
    protected SavedVideosAdapter adapter;
    protected SavedFilesFragment fragment;
    protected SavedPageViewState viewData;

    /**
     * localFieldCount goes straight to ViewDataBinding, and the views are stored in parameter
     * order. A subclass must therefore pass them in exactly this order; two views of the same type
     * passed in swapped positions would compile without error.
     */
    protected SavedFilesBaseBinding(final Object bindingComponent, View view, int localFieldCount,
                                    AppCompatImageView closeButton,
                                    AppCompatImageView deleteButton,
                                    Group emptyGroup,
                                    AppCompatImageView shareButton,
                                    TextView titleText,
                                    AppCompatImageView infoButton,
                                    LinearLayout menuLayout,
                                    AppCompatImageView renameButton,
                                    LinearLayout actionLayout,
                                    TextView subtitleText,
                                    AppCompatImageView openButton,
                                    AppCompatImageView moveButton,
                                    TextView headerText,
                                    FrameLayout savedBannerLayout,
                                    RecyclerView recyclerView,
                                    AppCompatImageView helpButton) {
        super(bindingComponent, view, localFieldCount);
        this.closeButton = closeButton;
        this.deleteButton = deleteButton;
        this.emptyGroup = emptyGroup;
        this.shareButton = shareButton;
        this.titleText = titleText;
        this.infoButton = infoButton;
        this.menuLayout = menuLayout;
        this.renameButton = renameButton;
        this.actionLayout = actionLayout;
        this.subtitleText = subtitleText;
        this.openButton = openButton;
        this.moveButton = moveButton;
        this.headerText = headerText;
        this.savedBannerLayout = savedBannerLayout;
        this.recyclerView = recyclerView;
        this.helpButton = helpButton;
    }

    /**
     * In SavedFilesBinding, this stores into adapter, sets bit 0x4 and requests a rebind that
     * attaches the adapter to recyclerView.
     */
    public abstract void setAdapter(SavedVideosAdapter viewModel);

    public abstract void setFragment(SavedFilesFragment fragment);

    /**
     * Stores into viewData, the field that getViewData returns, even though the getter and setter
     * names differ.
     */
    public abstract void setPageViewState(SavedPageViewState viewData);

    public SavedVideosAdapter getAdapter() {
        return adapter;
    }

    public SavedFilesFragment getFragment() {
        return fragment;
    }

    /**
     * Returns the last value passed to setPageViewState, or null if none was passed.
     */
    public SavedPageViewState getViewData() {
        return viewData;
    }
}
