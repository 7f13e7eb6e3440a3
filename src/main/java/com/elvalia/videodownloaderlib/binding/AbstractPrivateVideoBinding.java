/*
 * Keeps the views of a private video list screen: toolbar buttons, a bottom bar with play, share,
 * delete and import buttons, a progress container, an empty-state text and the list itself. It
 * also declares three bound variables: a PrivateVideoFragment, a PrivateVideoItemAdapter and a
 * PrivateSavedPageViewState. A concrete subclass supplies the views through the constructor and
 * implements the three abstract setters. The getters return the stored references, which are null
 * until set.
 */
package com.elvalia.videodownloaderlib.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AbstractPrivateVideoBinding extends ViewDataBinding {
    public final AppCompatImageView backButton;
    public final AppCompatImageView searchButton;
    public final AppCompatImageView selectAllButton;
    public final AppCompatImageView deleteButton;
    public final AppCompatImageView importButton;
    public final TextView emptyText;
    public final LinearLayout bottomBar;
    public final AppCompatImageView menuButton;
    public final TextView titleText;
    public final FrameLayout progressContainer;
    public final RecyclerView privateVideosRv;
    public final AppCompatImageView playButton;
    public final AppCompatImageView shareButton;
    /**
     * Bound variables are written only through the subclass setters; reading one before its setter
     * runs yields null.
     */
    protected com.elvalia.videodownloaderlib.ui.privatevideo.PrivateVideoFragment fragment;
    protected com.elvalia.videodownloaderlib.ui.privatevideo.PrivateVideoItemAdapter adapter;
    protected com.elvalia.videodownloaderlib.ui.privatevideo.PrivateSavedPageViewState pageViewState;

    /**
     * Eight of the thirteen view parameters are AppCompatImageView, so a subclass that swaps two
     * of them compiles without a cast error and binds the wrong button. The order here must match
     * the order the fields are assigned in below.
     */
    protected AbstractPrivateVideoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView backButton
        , androidx.appcompat.widget.AppCompatImageView searchButton
        , androidx.appcompat.widget.AppCompatImageView selectAllButton
        , androidx.appcompat.widget.AppCompatImageView deleteButton
        , androidx.appcompat.widget.AppCompatImageView importButton
        , android.widget.TextView emptyText
        , android.widget.LinearLayout bottomBar
        , androidx.appcompat.widget.AppCompatImageView menuButton
        , android.widget.TextView titleText
        , android.widget.FrameLayout progressContainer
        , androidx.recyclerview.widget.RecyclerView privateVideosRv
        , androidx.appcompat.widget.AppCompatImageView playButton
        , androidx.appcompat.widget.AppCompatImageView shareButton
    ) {
        // The last argument is the count of observable local fields the subclass tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.searchButton = searchButton;
        this.selectAllButton = selectAllButton;
        this.deleteButton = deleteButton;
        this.importButton = importButton;
        this.emptyText = emptyText;
        this.bottomBar = bottomBar;
        this.menuButton = menuButton;
        this.titleText = titleText;
        this.progressContainer = progressContainer;
        this.privateVideosRv = privateVideosRv;
        this.playButton = playButton;
        this.shareButton = shareButton;
    }
    /**
     * Each setter is left abstract so that the subclass can pair storing the value with its own
     * dirty-flag bit and rebind request.
     */
    public abstract void setFragment(com.elvalia.videodownloaderlib.ui.privatevideo.PrivateVideoFragment fragment);
    public abstract void setAdapter(com.elvalia.videodownloaderlib.ui.privatevideo.PrivateVideoItemAdapter adapter);
    public abstract void setPageViewState(com.elvalia.videodownloaderlib.ui.privatevideo.PrivateSavedPageViewState pageViewState);

    public com.elvalia.videodownloaderlib.ui.privatevideo.PrivateVideoFragment getFragment() {
        return fragment;
    }

    public com.elvalia.videodownloaderlib.ui.privatevideo.PrivateVideoItemAdapter getAdapter() {
        return adapter;
    }

    public com.elvalia.videodownloaderlib.ui.privatevideo.PrivateSavedPageViewState getPageViewState() {
        return pageViewState;
    }
}
