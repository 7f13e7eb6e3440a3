/*
 * Declares the shared surface of the home page binding: public final references to the page's
 * views and to three included button bindings, all fixed once in the constructor, plus a protected
 * HomePageViewState and an abstract setter for it. Subclasses map the views from the inflated
 * layout, pass them up through the constructor, and implement setHomePage to store the state and
 * schedule a rebind.
 */
package com.elvalia.homepagelib.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.homepagelib.HomePageViewState;
import com.elvalia.homepagelib.utils.NonSwipableViewPager;

public abstract class HomePageBaseBinding extends ViewDataBinding {
    /**
     * Holds the state most recently passed to setHomePage; subclasses read it when they bind.
     */
    protected HomePageViewState homePage;
    public final LinearLayout headerContainer;
    public final LinearLayout bottomContainer;
    public final LinearLayout titleContainer;
    public final LinearLayout buttonContainer;
    public final CardView cardViewPromo;
    public final AppCompatImageView coverImage;
    public final AppCompatImageView imageViewPromotedApp;
    public final FiveButtonsBinding includeFiveButtons;
    public final FourButtonsBinding includeFourButtons;
    public final LinearLayout loadingContainer;
    public final RelativeLayout storiesLayout;
    public final RelativeLayout layoutPromotedApps;
    public final RelativeLayout layoutStories;
    /**
     * Typed as the ButtonsBaseBinding supertype, so any of its subclasses can sit here.
     * HomePageBinding hands it a TwoButtonResources through setResources.
     */
    public final ButtonsBaseBinding includeTwoButtons;
    public final LinearLayout nativeAdContainer;
    public final RecyclerView recyclerViewStories;
    public final FrameLayout storyContainer;
    public final AppCompatTextView headerTitle;
    public final NonSwipableViewPager viewPagerHeader;
    public final AppCompatTextView textViewPromotedAppName;
    /**
     * Each reference is stored as given, with no null check. The local field count goes straight
     * to ViewDataBinding, which sizes its per-field observer tracking by it.
     */
    protected HomePageBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout headerContainer
        , LinearLayout bottomContainer
        , LinearLayout titleContainer
        , LinearLayout buttonContainer
        , CardView cardViewPromo
        , AppCompatImageView coverImage
        , AppCompatImageView imageViewPromotedApp
        , FiveButtonsBinding includeFiveButtons
        , FourButtonsBinding includeFourButtons
        , LinearLayout loadingContainer
        , RelativeLayout storiesLayout
        , RelativeLayout layoutPromotedApps
        , RelativeLayout layoutStories
        , ButtonsBaseBinding includeTwoButtons
        , LinearLayout nativeAdContainer
        , RecyclerView recyclerViewStories
        , FrameLayout storyContainer
        , AppCompatTextView headerTitle
        , NonSwipableViewPager viewPagerHeader
        , AppCompatTextView textViewPromotedAppName
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerContainer = headerContainer;
        this.bottomContainer = bottomContainer;
        this.titleContainer = titleContainer;
        this.buttonContainer = buttonContainer;
        this.cardViewPromo = cardViewPromo;
        this.coverImage = coverImage;
        this.imageViewPromotedApp = imageViewPromotedApp;
        this.includeFiveButtons = includeFiveButtons;
        this.includeFourButtons = includeFourButtons;
        this.loadingContainer = loadingContainer;
        this.storiesLayout = storiesLayout;
        this.layoutPromotedApps = layoutPromotedApps;
        this.layoutStories = layoutStories;
        this.includeTwoButtons = includeTwoButtons;
        this.nativeAdContainer = nativeAdContainer;
        this.recyclerViewStories = recyclerViewStories;
        this.storyContainer = storyContainer;
        this.headerTitle = headerTitle;
        this.viewPagerHeader = viewPagerHeader;
        this.textViewPromotedAppName = textViewPromotedAppName;
    }
    /**
     * HomePageBinding's version stores the state, sets dirty bit 0x8 and requests a rebind, and it
     * is also reached through setVariable with the homePage id.
     */
    public abstract void setHomePage(HomePageViewState homePage);
}
