/*
 * Declares the base binding for the settings screen. It holds the settings layout's views as
 * public final fields that callers reach directly, plus four protected variables that subclasses
 * fill through abstract setters. The constructor takes every view in one fixed order and stores
 * each in its field, passing only the binding component, root and local field count to
 * ViewDataBinding. The getters return the stored variables. A second set of getters and setters
 * under other names reads the same fields and sends writes through the abstract setters, so the
 * subclass's own setter logic still runs.
 */
package com.elvalia.videodownloaderlib.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Base class used by data binding.
 */
public abstract class SettingsFragmentBinding extends ViewDataBinding {

    /**
     * Each view field is assigned once, in the constructor, from the matching argument; a null
     * argument leaves the field null. Declaration order differs from parameter order, so a new
     * view needs a field, a parameter and an assignment.
     */
    public final androidx.appcompat.widget.SwitchCompat autoSaveSwitch;
    public final View autoSaveDivider;
    public final android.widget.LinearLayout autoSaveRow;
    public final androidx.appcompat.widget.SwitchCompat darkModeSwitch;
    public final android.widget.TextView autoSaveSummary;
    public final androidx.appcompat.widget.SwitchCompat wifiOnlySwitch;
    public final android.widget.LinearLayout wifiOnlyRow;
    public final android.widget.TextView wifiOnlyTitle;
    public final androidx.appcompat.widget.AppCompatImageView wifiOnlyIcon;
    public final android.widget.TextView wifiOnlySummary;
    public final android.view.View wifiOnlyDivider;
    public final android.widget.TextView clearCacheTitle;
    public final androidx.constraintlayout.widget.ConstraintLayout clearCacheRow;
    public final android.widget.TextView clearCacheSummary;
    public final android.widget.TextView clearCacheValue;
    public final android.view.View clearCacheDivider;
    public final androidx.appcompat.widget.AppCompatImageView clearCacheIcon;
    public final android.widget.TextView clearHistoryTitle;
    public final android.widget.TextView clearHistorySummary;
    public final androidx.constraintlayout.widget.ConstraintLayout clearHistoryRow;
    public final android.widget.TextView clearHistoryValue;
    public final android.widget.TextView rateTitle;
    public final android.view.View rateDivider;
    public final android.widget.TextView rateSummary;
    public final android.widget.TextView shareTitle;
    public final android.widget.TextView shareSummary;
    public final android.view.View shareDivider;
    public final android.widget.LinearLayout shareRow;
    public final android.widget.TextView feedbackTitle;
    public final android.widget.TextView feedbackSummary;
    public final android.view.View feedbackDivider;
    public final android.view.View aboutDivider;
    public final android.widget.TextView aboutTitle;
    public final android.widget.TextView aboutSummary;
    public final android.view.View aboutRowDivider;
    public final androidx.appcompat.widget.AppCompatTextView versionText;
    public final android.widget.TextView privacyTitle;
    public final android.view.View privacyDivider;
    public final android.widget.TextView termsTitle;
    public final android.view.View termsDivider;
    public final android.widget.TextView termsSummary;
    public final android.view.View licenseDivider;
    public final android.view.View supportDivider;
    public final android.widget.TextView supportTitle;
    public final androidx.appcompat.widget.SwitchCompat notificationSwitch;
    public final android.widget.TextView notificationSummary;
    public final androidx.constraintlayout.widget.ConstraintLayout notificationRow;
    public final android.widget.TextView languageTitle;
    public final android.view.View languageDivider;
    public final android.widget.TextView languageValue;
    public final android.widget.LinearLayout languageContainer;
    public final android.widget.TextView themeTitle;
    public final androidx.constraintlayout.widget.ConstraintLayout themeRow;
    public final android.widget.TextView themeValue;
    public final android.view.View themeDivider;

    /**
     * These variables are null until a subclass setter assigns them; nothing in this class writes
     * them.
     */
    protected com.elvalia.videodownloaderlib.ui.settings.SettingsFragment fragment;
    protected com.elvalia.videodownloaderlib.ui.settings.BlockAdsPreferenceViewState switchHandler;
    protected com.elvalia.videodownloaderlib.ui.settings.SyncGalleryPreferenceViewState settingsHandler;
    protected com.elvalia.videodownloaderlib.ui.settings.RemoveAdsViewState actionHandler;

    /**
     * A subclass must pass its views in this parameter order, from the wifi-only views through to
     * darkModeSwitch. Swapping two views of the same type still compiles but stores the wrong view
     * in each field.
     */
    protected SettingsFragmentBinding(
            Object bindingComponent, View root, int localFieldCount
            , androidx.appcompat.widget.SwitchCompat wifiOnlySwitch
            , android.widget.LinearLayout wifiOnlyRow
            , android.widget.TextView wifiOnlyTitle
            , androidx.appcompat.widget.AppCompatImageView wifiOnlyIcon
            , android.widget.TextView wifiOnlySummary
            , android.view.View wifiOnlyDivider
            , android.widget.TextView clearCacheTitle
            , androidx.constraintlayout.widget.ConstraintLayout clearCacheRow
            , android.widget.TextView clearCacheSummary
            , android.widget.TextView clearCacheValue
            , android.view.View clearCacheDivider
            , androidx.appcompat.widget.AppCompatImageView clearCacheIcon
            , android.widget.TextView clearHistoryTitle
            , android.widget.TextView clearHistorySummary
            , androidx.constraintlayout.widget.ConstraintLayout clearHistoryRow
            , android.widget.TextView clearHistoryValue
            , android.widget.TextView rateTitle
            , android.view.View rateDivider
            , android.widget.TextView rateSummary
            , android.widget.TextView shareTitle
            , android.widget.TextView shareSummary
            , android.view.View shareDivider
            , android.widget.LinearLayout shareRow
            , android.widget.TextView feedbackTitle
            , android.widget.TextView feedbackSummary
            , android.view.View feedbackDivider
            , android.view.View aboutDivider
            , android.widget.TextView aboutTitle
            , android.widget.TextView aboutSummary
            , android.view.View aboutRowDivider
            , androidx.appcompat.widget.AppCompatTextView versionText
            , android.widget.TextView privacyTitle
            , android.view.View privacyDivider
            , android.widget.TextView termsTitle
            , android.view.View termsDivider
            , android.widget.TextView termsSummary
            , android.view.View licenseDivider
            , android.view.View supportDivider
            , android.widget.TextView supportTitle
            , androidx.appcompat.widget.SwitchCompat notificationSwitch
            , android.widget.TextView notificationSummary
            , androidx.constraintlayout.widget.ConstraintLayout notificationRow
            , android.widget.TextView languageTitle
            , android.view.View languageDivider
            , android.widget.TextView languageValue
            , android.widget.LinearLayout languageContainer
            , android.widget.TextView themeTitle
            , androidx.constraintlayout.widget.ConstraintLayout themeRow
            , android.widget.TextView themeValue
            , android.view.View themeDivider
            , androidx.appcompat.widget.SwitchCompat autoSaveSwitch
            , android.widget.TextView autoSaveSummary
            , android.view.View autoSaveDivider
            , android.widget.LinearLayout autoSaveRow
            , androidx.appcompat.widget.SwitchCompat darkModeSwitch) {
        // localFieldCount is handed to ViewDataBinding unchanged; the subclass decides how many
        // observable fields it watches.
        super(bindingComponent, root, localFieldCount
        );
        this.wifiOnlySwitch = wifiOnlySwitch;
        this.wifiOnlyRow = wifiOnlyRow;
        this.wifiOnlyTitle = wifiOnlyTitle;
        this.wifiOnlyIcon = wifiOnlyIcon;
        this.wifiOnlySummary = wifiOnlySummary;
        this.wifiOnlyDivider = wifiOnlyDivider;
        this.clearCacheTitle = clearCacheTitle;
        this.clearCacheRow = clearCacheRow;
        this.clearCacheSummary = clearCacheSummary;
        this.clearCacheValue = clearCacheValue;
        this.clearCacheDivider = clearCacheDivider;
        this.clearCacheIcon = clearCacheIcon;
        this.clearHistoryTitle = clearHistoryTitle;
        this.clearHistorySummary = clearHistorySummary;
        this.clearHistoryRow = clearHistoryRow;
        this.clearHistoryValue = clearHistoryValue;
        this.rateTitle = rateTitle;
        this.rateDivider = rateDivider;
        this.rateSummary = rateSummary;
        this.shareTitle = shareTitle;
        this.shareSummary = shareSummary;
        this.shareDivider = shareDivider;
        this.shareRow = shareRow;
        this.feedbackTitle = feedbackTitle;
        this.feedbackSummary = feedbackSummary;
        this.feedbackDivider = feedbackDivider;
        this.aboutDivider = aboutDivider;
        this.aboutTitle = aboutTitle;
        this.aboutSummary = aboutSummary;
        this.aboutRowDivider = aboutRowDivider;
        this.versionText = versionText;
        this.privacyTitle = privacyTitle;
        this.privacyDivider = privacyDivider;
        this.termsTitle = termsTitle;
        this.termsDivider = termsDivider;
        this.termsSummary = termsSummary;
        this.licenseDivider = licenseDivider;
        this.supportDivider = supportDivider;
        this.supportTitle = supportTitle;
        this.notificationSwitch = notificationSwitch;
        this.notificationSummary = notificationSummary;
        this.notificationRow = notificationRow;
        this.languageTitle = languageTitle;
        this.languageDivider = languageDivider;
        this.languageValue = languageValue;
        this.languageContainer = languageContainer;
        this.themeTitle = themeTitle;
        this.themeRow = themeRow;
        this.themeValue = themeValue;
        this.themeDivider = themeDivider;
        // The auto-save views and darkModeSwitch come last in the parameter list, though they are
        // declared first among the fields.
        this.autoSaveSwitch = autoSaveSwitch;
        this.autoSaveSummary = autoSaveSummary;
        this.autoSaveDivider = autoSaveDivider;
        this.autoSaveRow = autoSaveRow;
        this.darkModeSwitch = darkModeSwitch;
    }


    /**
     * Each abstract setter is where a subclass stores its variable and handles any rebind. The
     * alias setters below call these setters instead of writing the fields themselves.
     */
    public abstract void setFragment(com.elvalia.videodownloaderlib.ui.settings.SettingsFragment fragment);

    public abstract void setSwitchHandler(com.elvalia.videodownloaderlib.ui.settings.BlockAdsPreferenceViewState switchHandler);

    public abstract void setSettingsHandler(com.elvalia.videodownloaderlib.ui.settings.SyncGalleryPreferenceViewState settingsHandler);

    public abstract void setActionHandler(com.elvalia.videodownloaderlib.ui.settings.RemoveAdsViewState actionHandler);

    /**
     * Returns the field as last stored by a subclass, or null if no setter has stored it yet.
     */
    public com.elvalia.videodownloaderlib.ui.settings.SettingsFragment getFragment() {
        return fragment;
    }

    public com.elvalia.videodownloaderlib.ui.settings.BlockAdsPreferenceViewState getSwitchHandler() {
        return switchHandler;
    }

    public com.elvalia.videodownloaderlib.ui.settings.RemoveAdsViewState getActionHandler() {
        return actionHandler;
    }

    public com.elvalia.videodownloaderlib.ui.settings.SyncGalleryPreferenceViewState getSettingsHandler() {
        return settingsHandler;
    }

    /** The names SettingsFragment uses for actionHandler, settingsHandler and switchHandler. */
    public com.elvalia.videodownloaderlib.ui.settings.RemoveAdsViewState getRemoveAdsViewState() {
        // Reads the same field as getActionHandler, so both getters always return the same object.
        return actionHandler;
    }

    /**
     * Goes through setActionHandler, so the subclass handles this write exactly as it would a
     * direct call.
     */
    public void setRemoveAdsViewState(com.elvalia.videodownloaderlib.ui.settings.RemoveAdsViewState removeAdsViewState) {
        setActionHandler(removeAdsViewState);
    }

    /**
     * Returns settingsHandler, the same value getSettingsHandler gives.
     */
    public com.elvalia.videodownloaderlib.ui.settings.SyncGalleryPreferenceViewState getRemoveAdsPreferenceViewState() {
        return settingsHandler;
    }

    /**
     * Delegates to setSettingsHandler and passes the argument on unchanged, null included.
     */
    public void setRemoveAdsPreferenceViewState(com.elvalia.videodownloaderlib.ui.settings.SyncGalleryPreferenceViewState viewState) {
        setSettingsHandler(viewState);
    }

    /**
     * Returns switchHandler, the same value getSwitchHandler gives.
     */
    public com.elvalia.videodownloaderlib.ui.settings.BlockAdsPreferenceViewState getBlockAdsPreferenceViewState() {
        return switchHandler;
    }

    /**
     * Delegates to setSwitchHandler, so a value set under either name is visible through both
     * getters.
     */
    public void setBlockAdsPreferenceViewState(com.elvalia.videodownloaderlib.ui.settings.BlockAdsPreferenceViewState viewState) {
        setSwitchHandler(viewState);
    }
}
