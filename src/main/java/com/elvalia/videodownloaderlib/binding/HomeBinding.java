/*
 * Declares the abstract data-binding contract for the home screen layout: a subclass passes every
 * view reference into the constructor, which stores them in public final fields for direct access
 * by callers. Five nullable variables are kept in protected fields. Subclasses must implement the
 * setters that assign them, while the getters here only return whatever a setter last stored, or
 * null before any call.
 */
package com.elvalia.videodownloaderlib.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.elvalia.videodownloaderlib.data.browser.BrowserActionButtonState;
import com.elvalia.videodownloaderlib.ui.home.PageCounterView;
import com.elvalia.videodownloaderlib.ui.home.SocialItemViewState;
import com.elvalia.videodownloaderlib.ui.home.TabAdapter;
import com.elvalia.videodownloaderlib.ui.home.TabHolderFragment;
import com.elvalia.videodownloaderlib.ui.home.TabHolderScreenViewState;

public abstract class HomeBinding extends ViewDataBinding {


    // views
    public final NavigationView navigationView;
    public final AppCompatEditText urlEditText;
    public final ConstraintLayout contentLayout;
    public final AppCompatImageView backButton;
    public final AppCompatImageView forwardButton;
    /**
     * The three included-layout bindings (tabsView, bottomSheet, pageCounterBinding) are nullable,
     * so callers must check them before use.
     */
    @Nullable
    public final HomeLayoutBinding tabsView;
    public final LinearLayout bottomBar;
    public final AppCompatImageView menuButton;
    public final DrawerLayout drawerLayout;
    @Nullable
    public final DrawerLayoutBinding bottomSheet;
    public final NavigationView drawerNavigationView;
    @Nullable
    public final OptionsItemBinding pageCounterBinding;
    public final PageCounterView pageCounterView;
    public final AppCompatTextView titleText;
    public final AppCompatImageView refreshButton;
    public final AppCompatImageView saveButton;
    public final AppCompatImageView homeButton;
    public final WebView webView;
    public final ProgressBar progressBar;
    // variables
    @Nullable
    protected TabAdapter homeViewModel;
    @Nullable
    protected TabHolderFragment tabHolderFragment;
    @Nullable
    protected TabHolderScreenViewState homeItem;
    @Nullable
    protected BrowserActionButtonState browserActionState;
    @Nullable
    protected SocialItemViewState homeItemState;

    /**
     * Passes the data-binding component, the root view and the count of observed local fields
     * straight to ViewDataBinding, then takes the views in field order. Several parameters share a
     * type, so a swapped argument still compiles and silently binds the wrong view.
     */
    protected HomeBinding(Object component, View view, int localFieldCount
            , NavigationView navigationView
            , AppCompatEditText urlEditText
            , ConstraintLayout contentLayout
            , AppCompatImageView backButton
            , AppCompatImageView forwardButton
            , HomeLayoutBinding tabsView
            , LinearLayout bottomBar
            , AppCompatImageView menuButton
            , DrawerLayout drawerLayout
            , DrawerLayoutBinding bottomSheet
            , NavigationView drawerNavigationView
            , OptionsItemBinding pageCounterBinding
            , PageCounterView pageCounterView
            , AppCompatTextView titleText
            , AppCompatImageView refreshButton
            , AppCompatImageView downloadButton
            , AppCompatImageView homeButton
            , WebView webView
            , ProgressBar progressBar

    ) {
        super(component, view, localFieldCount);

        this.navigationView = navigationView;
        this.urlEditText = urlEditText;
        this.contentLayout = contentLayout;
        this.backButton = backButton;
        this.forwardButton = forwardButton;
        this.tabsView = tabsView;
        this.bottomBar = bottomBar;
        this.menuButton = menuButton;
        this.drawerLayout = drawerLayout;
        this.bottomSheet = bottomSheet;
        this.drawerNavigationView = drawerNavigationView;
        this.pageCounterBinding = pageCounterBinding;
        this.pageCounterView = pageCounterView;
        this.titleText = titleText;
        this.refreshButton = refreshButton;
        // The constructor argument named downloadButton is stored in saveButton, so callers reach
        // that view only through saveButton.
        this.saveButton = downloadButton;
        this.homeButton = homeButton;
        this.webView = webView;
        this.progressBar = progressBar;
    }


    /**
     * The getters below return the protected fields directly, so a subclass setter must write the
     * matching field for a getter to reflect the new value.
     */
    public abstract void setHomeViewModel(@Nullable TabAdapter HomeViewModel);

    public abstract void setTabHolderFragment(@Nullable TabHolderFragment TabHolderFragment);

    public abstract void setHomeItem(@Nullable TabHolderScreenViewState HomeItem);

    public abstract void setBrowserActionState(@Nullable BrowserActionButtonState BrowserActionState);

    public abstract void setHomeItemState(@Nullable SocialItemViewState HomeItemState);

    /**
     * Returns null until setHomeViewModel has stored a value, since the field starts unset.
     */
    public TabAdapter getHomeViewModel() {
        return homeViewModel;
    }

    public TabHolderFragment getTabHolderFragment() {
        return tabHolderFragment;
    }

    public TabHolderScreenViewState getHomeItem() {
        return homeItem;
    }

    public BrowserActionButtonState getBrowserActionState() {
        return browserActionState;
    }

    public SocialItemViewState getHomeItemState() {
        return homeItemState;
    }
}
