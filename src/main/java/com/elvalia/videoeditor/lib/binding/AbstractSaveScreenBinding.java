/*
 * Base for the save screen binding, holding the video preview, a progress bar with a status label,
 * an ad container and a row of share and navigation image views, plus the
 * SaveVideoActivityViewState that drives them. Four views are published under two field names
 * each, because the constructor assigns the same argument to both. The view state lives in a
 * protected field: subclasses write it through setViewModel and callers read it through
 * getViewModel.
 */
package com.elvalia.videoeditor.lib.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.elvalia.videoeditor.lib.arch.ui.save.SaveVideoActivityViewState;
import com.elvalia.videoeditor.lib.util.CircularProgressBar;

public abstract class AbstractSaveScreenBinding extends ViewDataBinding {

    /**
     * Null until setViewModel runs, so getViewModel returns null on a fresh binding.
     */
    protected SaveVideoActivityViewState viewModel;
    @NonNull
    public final ImageView videoImage;
    public final ImageView imageViewVideo;
    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView indicateText;
    public final androidx.appcompat.widget.AppCompatTextView textViewConvertingVideo;
    @NonNull
    public final CircularProgressBar progressBar;
    @NonNull
    public final LinearLayout nativeAdContainer;
    @NonNull
    public final ImageView mailImage;
    @NonNull
    public final ImageView twitterImage;
    @NonNull
    public final ImageView whatsappImage;
    @NonNull
    public final ImageView youtubeImage;
    @NonNull
    public final ImageView tikTokImage;
    @NonNull
    public final ImageView otherImage;
    @NonNull
    public final ImageView messengerImage;
    @NonNull
    public final ImageView instagramImage;
    @NonNull
    public final ImageView homeImage;
    public final ImageView buttonBackHome;
    @NonNull
    public final ImageView facebookImage;
    @NonNull
    public final ImageView backImage;
    public final ImageView buttonCancel;

    /**
     * Twelve of the parameters are ImageView, so only position checks their order;
     * SaveScreenBinding passes its binding slots in exactly this order.
     */
    protected AbstractSaveScreenBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView backImage
            , ImageView facebookImage
            , ImageView homeImage
            , ImageView instagramImage
            , ImageView mailImage
            , ImageView messengerImage
            , ImageView otherImage
            , ImageView videoImage
            , ImageView tikTokImage
            , ImageView twitterImage
            , ImageView whatsappImage
            , ImageView youtubeImage
            , LinearLayout nativeAdContainer
            , CircularProgressBar progressBar
            , AppCompatTextView indicateText) {
        // region Super
        super(_bindingComponent, _root, _localFieldCount);
        // endregion

        //region Fields
        this.backImage = backImage;
        // buttonCancel and backImage refer to one and the same view object, as do buttonBackHome
        // and homeImage, imageViewVideo and videoImage, and textViewConvertingVideo and
        // indicateText below, so a listener or property set through either name lands on that
        // single view.
        this.buttonCancel = backImage;
        this.facebookImage = facebookImage;
        this.homeImage = homeImage;
        this.buttonBackHome = homeImage;
        this.instagramImage = instagramImage;
        this.mailImage = mailImage;
        this.messengerImage = messengerImage;
        this.otherImage = otherImage;
        this.videoImage = videoImage;
        this.imageViewVideo = videoImage;
        this.tikTokImage = tikTokImage;
        this.twitterImage = twitterImage;
        this.whatsappImage = whatsappImage;
        this.youtubeImage = youtubeImage;
        this.nativeAdContainer = nativeAdContainer;
        this.progressBar = progressBar;
        this.indicateText = indicateText;
        this.textViewConvertingVideo = indicateText;

        //endregion
    }

    public SaveVideoActivityViewState getViewModel() {
        return viewModel;
    }

    /**
     * Declared nullable, so implementations must accept a null state.
     */
    public abstract void setViewModel(@Nullable SaveVideoActivityViewState viewState);
}
