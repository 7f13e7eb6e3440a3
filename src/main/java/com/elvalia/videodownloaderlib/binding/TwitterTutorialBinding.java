/*
 * Abstract binding holder for the tutorial screen. It keeps the page pager, the dot indicator and
 * the button container handed over by the generated subclass. It leaves the two setters to that
 * subclass, which fills the protected fragment and viewModel fields that the getters return.
 */
package com.elvalia.videodownloaderlib.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.elvalia.videodownloaderlib.ui.tutorial.twitter.TwitterVideoDownloadTutorialViewState;
import com.elvalia.videodownloaderlib.ui.tutorial.twitter.TwitterVideoDownloadTutorialFragment;

import me.relex.circleindicator.CircleIndicator3;

public abstract class TwitterTutorialBinding extends ViewDataBinding {
    public final CircleIndicator3 dotIndicator;
    protected TwitterVideoDownloadTutorialFragment fragment;
    /**
     * Named buttonContainer, but the subclass fills it from the view registered under the
     * next-button id.
     */
    public final LinearLayout buttonContainer;
    protected TwitterVideoDownloadTutorialViewState viewModel;
    public final ViewPager2 viewPager;

    protected TwitterTutorialBinding(Object component, View root, int localFieldCount, CircleIndicator3 dotIndicator, LinearLayout buttonContainer, ViewPager2 viewPager) {
        super(component, root, localFieldCount);
        this.dotIndicator = dotIndicator;
        this.buttonContainer = buttonContainer;
        this.viewPager = viewPager;
    }

    public abstract void setFragment(TwitterVideoDownloadTutorialFragment fragment);

    public abstract void setViewModel(TwitterVideoDownloadTutorialViewState viewModel);

    /**
     * Returns null until the subclass setter has stored a value.
     */
    public TwitterVideoDownloadTutorialViewState getViewModel() {
        return viewModel;
    }

    public TwitterVideoDownloadTutorialFragment getFragment() {
        return fragment;
    }
}
