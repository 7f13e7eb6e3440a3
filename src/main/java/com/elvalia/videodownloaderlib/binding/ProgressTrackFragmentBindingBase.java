/*
 * Abstract binding for the download-progress screen. It keeps thirteen view references, assigned
 * once in the constructor, and three bound variables (adapter, fragment and viewModel). A subclass
 * fills these through the abstract setters, and callers read them back through the getters.
 */
package com.elvalia.videodownloaderlib.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.videodownloaderlib.ui.download.progress.ProgressAdapter;
import com.elvalia.videodownloaderlib.ui.download.progress.ProgressPageViewState;
import com.elvalia.videodownloaderlib.ui.download.progress.ProgressTrackFragment;

public abstract class ProgressTrackFragmentBindingBase extends ViewDataBinding {

    public final AppCompatImageView cancelButton;

    public final AppCompatImageView backButton;

    public final RecyclerView progressList;

    public final AppCompatImageView helpButton;

    public final TextView titleText;

    public final AppCompatImageView closeButton;

    public final AppCompatImageView infoButton;

    public final LinearLayout titleContainer;

    public final AppCompatImageView saveButton;

    public final FrameLayout helpContainer;

    public final TextView progressText;

    public final AppCompatImageView infoIcon;

    public final LinearLayout progressContainer;

    /**
     * Set by setAdapter in the subclass and returned by getAdapter.
     */
    protected ProgressAdapter adapter;

    protected ProgressTrackFragment fragment;

    /**
     * Holds the ProgressPageViewState given to setViewModel; the subclass derives visibilities,
     * the selected text and its color from it.
     */
    protected ProgressPageViewState viewModel;

    protected ProgressTrackFragmentBindingBase(Object obj, View view, int i, AppCompatImageView cancelButton, AppCompatImageView backButton, RecyclerView progressList, AppCompatImageView helpButton, TextView titleText, AppCompatImageView closeButton, AppCompatImageView infoButton, LinearLayout titleContainer, AppCompatImageView saveButton, FrameLayout helpContainer, TextView progressText, AppCompatImageView infoIcon, LinearLayout progressContainer) {
        // i goes to ViewDataBinding as the observed local field count.
        super(obj, view, i);
        this.cancelButton = cancelButton;
        this.backButton = backButton;
        this.progressList = progressList;
        this.helpButton = helpButton;
        this.titleText = titleText;
        this.closeButton = closeButton;
        this.infoButton = infoButton;
        this.titleContainer = titleContainer;
        this.saveButton = saveButton;
        this.helpContainer = helpContainer;
        this.progressText = progressText;
        this.infoIcon = infoIcon;
        this.progressContainer = progressContainer;
    }

    /**
     * In ProgressTrackFragmentBindingImpl, each setter stores its value, marks a dirty bit and
     * requests a rebind.
     */
    public abstract void setAdapter(ProgressAdapter progressAdapter);

    public abstract void setFragment(ProgressTrackFragment progressTrackFragment);

    public abstract void setViewModel(ProgressPageViewState progressPageViewState);

    /**
     * The getters only return the stored value and start no binding work; each gives null until
     * its setter has run.
     */
    public ProgressAdapter getAdapter() {
        return adapter;
    }

    public ProgressTrackFragment getFragment() {
        return fragment;
    }

    public ProgressPageViewState getViewModel() {
        return viewModel;
    }
}
