/*
 * Abstract binding holder for a single tutorial page. The generated subclass passes in eight views
 * (five images, a spacer, the card container and the title) and implements the two setters. Those
 * setters fill the protected fragment and viewModel fields that the getters read back.
 */
package com.elvalia.videodownloaderlib.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.elvalia.videodownloaderlib.ui.tutorial.twitter.TwitterVideoDownloadTutorialViewState;
import com.elvalia.videodownloaderlib.ui.tutorial.twitter.TwitterVideoDownloadTutorialPageFragment;

public abstract class TwitterTutorialPageBinding extends ViewDataBinding {
    public final AppCompatImageView fifthImage;
    protected TwitterVideoDownloadTutorialPageFragment fragment;
    public final AppCompatImageView firstImage;
    public final View extraSpace;
    public final AppCompatImageView fourthImage;
    public final CardView pageContainer;
    public final AppCompatImageView secondImage;
    public final AppCompatImageView thirdImage;
    public final TextView titleView;
    protected TwitterVideoDownloadTutorialViewState viewModel;

    /**
     * Parameters arrive in the order of the subclass's objects-array casts, not in field order;
     * the last one, title, is stored as titleView.
     */
    protected TwitterTutorialPageBinding(Object component, View root, int localFieldCount, AppCompatImageView firstImage, View extraSpace, AppCompatImageView secondImage, AppCompatImageView thirdImage, CardView pageContainer, AppCompatImageView fourthImage, AppCompatImageView fifthImage, TextView title) {
        super(component, root, localFieldCount);
        this.firstImage = firstImage;
        this.extraSpace = extraSpace;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.pageContainer = pageContainer;
        this.fourthImage = fourthImage;
        this.fifthImage = fifthImage;
        this.titleView = title;
    }

    /**
     * In the shown subclass this only stores the fragment, without marking anything dirty or
     * requesting a rebind.
     */
    public abstract void setFragment(TwitterVideoDownloadTutorialPageFragment twitterVideoDownloadTutorialPageFragment);

    /**
     * The subclass marks the binding dirty here, so the images and the title are refreshed on the
     * next pass.
     */
    public abstract void setViewModel(TwitterVideoDownloadTutorialViewState twitterTutorialViewState);

    public TwitterVideoDownloadTutorialViewState getViewModel() {
        return viewModel;
    }

    public TwitterVideoDownloadTutorialPageFragment getFragment() {
        return fragment;
    }
}
