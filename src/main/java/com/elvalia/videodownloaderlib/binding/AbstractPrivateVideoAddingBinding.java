/*
 * Keeps the views of a screen for adding private videos (buttons, header, empty-state text, banner
 * container, list) and three bound variables: a fragment, a page view state and a list adapter. A
 * concrete subclass finds the views, passes them in by position, and implements the three setters.
 * Each getter returns the last value its setter stored, or null before then.
 */
package com.elvalia.videodownloaderlib.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class AbstractPrivateVideoAddingBinding extends ViewDataBinding {
    public final AppCompatImageView backButton;
    public final AppCompatImageView closeButton;
    public final AppCompatImageView addButton;
    public final TextView titleText;
    public final LinearLayout headerContainer;
    public final TextView emptyText;
    public final FrameLayout bannerContainer;
    public final RecyclerView privateVideosRv;
    public final AppCompatImageView infoButton;
    /**
     * The three variables are protected so that the subclass setters can write them and its
     * binding pass can read them; each starts as null.
     */
    protected com.elvalia.videodownloaderlib.ui.privatevideo.PrivateVideoAddingFragment fragment;
    protected com.elvalia.videodownloaderlib.ui.privatevideo.PrivateVideoAddingPageViewState viewModel;
    protected com.elvalia.videodownloaderlib.ui.privatevideo.PrivateVideoAddingAdapter adapter;

    /**
     * Arguments map to fields strictly by position: the first parameter is stored in backButton
     * and the recyclerView parameter in privateVideosRv. Callers must therefore follow this order,
     * not the field names.
     */
    protected AbstractPrivateVideoAddingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView addToPrivateButton
        , androidx.appcompat.widget.AppCompatImageView closeButton
        , androidx.appcompat.widget.AppCompatImageView addButton
        , android.widget.TextView titleText
        , android.widget.LinearLayout headerContainer
        , android.widget.TextView emptyText
        , android.widget.FrameLayout bannerContainer
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , androidx.appcompat.widget.AppCompatImageView infoButton
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = addToPrivateButton;
        this.closeButton = closeButton;
        this.addButton = addButton;
        this.titleText = titleText;
        this.headerContainer = headerContainer;
        this.emptyText = emptyText;
        this.bannerContainer = bannerContainer;
        this.privateVideosRv = recyclerView;
        this.infoButton = infoButton;
    }
    /**
     * Implementations are expected to store the value, mark it dirty and request a rebind, as
     * PrivateVideoAddingBinding does.
     */
    public abstract void setFragment(com.elvalia.videodownloaderlib.ui.privatevideo.PrivateVideoAddingFragment fragment);
    public abstract void setPageViewState(com.elvalia.videodownloaderlib.ui.privatevideo.PrivateVideoAddingPageViewState viewModel);
    public abstract void setAdapter(com.elvalia.videodownloaderlib.ui.privatevideo.PrivateVideoAddingAdapter adapter);

    public com.elvalia.videodownloaderlib.ui.privatevideo.PrivateVideoAddingFragment getFragment() {
        return fragment;
    }

    public com.elvalia.videodownloaderlib.ui.privatevideo.PrivateVideoAddingPageViewState getPageViewState() {
        return viewModel;
    }

    public com.elvalia.videodownloaderlib.ui.privatevideo.PrivateVideoAddingAdapter getAdapter() {
        return adapter;
    }
}
