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

/**
 * Base for the home page binding. It exposes every view and included binding the host code reaches
 * directly and keeps the bound HomePageViewState for subclasses.
 */
public abstract class HomePageBaseBinding extends ViewDataBinding {
    protected HomePageViewState homePage;
    public final LinearLayout headerContainer;
    public final LinearLayout bottomContainer;
    public final LinearLayout titleContainer;
    public final LinearLayout buttonContainer;
    public final CardView cardPromo;
    public final AppCompatImageView coverImage;
    public final AppCompatImageView promoAppImage;
    /**
     * Included layouts are held as their own bindings. Their views are reached through these, and
     * the subclass rebinds them.
     */
    public final FiveButtonsBinding includeFiveButtons;
    public final FourButtonsBinding includeFourButtons;
    public final LinearLayout loadingContainer;
    public final RelativeLayout storiesLayout;
    public final RelativeLayout promoAppLayout;
    public final RelativeLayout storyLayout;
    /**
     * This is typed as the abstract ButtonsBaseBinding, so any layout whose binding extends it and
     * accepts TwoButtonResources can sit here.
     */
    public final ButtonsBaseBinding includeTwoButtons;
    public final LinearLayout nativeAdContainer;
    public final RecyclerView storiesRecycler;
    public final FrameLayout storyContainer;
    public final AppCompatTextView headerTitle;
    public final NonSwipableViewPager headerPager;
    protected HomePageBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout headerContainer
        , LinearLayout bottomContainer
        , LinearLayout titleContainer
        , LinearLayout buttonContainer
        , CardView cardPromo
        , AppCompatImageView coverImage
        , AppCompatImageView promoAppImage
        , FiveButtonsBinding includeFiveButtons
        , FourButtonsBinding includeFourButtons
        , LinearLayout loadingContainer
        , RelativeLayout storiesLayout
        , RelativeLayout promoAppLayout
        , RelativeLayout storyLayout
        , ButtonsBaseBinding includeTwoButtons
        , LinearLayout nativeAdContainer
        , RecyclerView storiesRecycler
        , FrameLayout storyContainer
        , AppCompatTextView headerTitle
        , NonSwipableViewPager headerPager
    ) {
        // The local field count is passed through unchanged; the subclass chooses it.
        super(_bindingComponent, _root, _localFieldCount);
        this.headerContainer = headerContainer;
        this.bottomContainer = bottomContainer;
        this.titleContainer = titleContainer;
        this.buttonContainer = buttonContainer;
        this.cardPromo = cardPromo;
        this.coverImage = coverImage;
        this.promoAppImage = promoAppImage;
        this.includeFiveButtons = includeFiveButtons;
        this.includeFourButtons = includeFourButtons;
        this.loadingContainer = loadingContainer;
        this.storiesLayout = storiesLayout;
        this.promoAppLayout = promoAppLayout;
        this.storyLayout = storyLayout;
        this.includeTwoButtons = includeTwoButtons;
        this.nativeAdContainer = nativeAdContainer;
        this.storiesRecycler = storiesRecycler;
        this.storyContainer = storyContainer;
        this.headerTitle = headerTitle;
        this.headerPager = headerPager;
    }
    public abstract void setHomePage(HomePageViewState homePage);
}
