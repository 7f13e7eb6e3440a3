/*
 * Binds the settings screen layout to a SettingsFragment and three state objects, and routes
 * sixteen clickable views to fragment actions. Each setter stores its variable, sets a dirty bit
 * and requests a rebind. executeBindings later takes and clears the dirty bits under the object
 * lock and updates only the views whose source changed. Bit 16, set by invalidateAll, also
 * attaches the click listeners. Every listener is a ClickHandler carrying a numeric id that calls
 * back into handleClick, which reads the current fragment at click time and dispatches on that id.
 */
package com.elvalia.videodownloaderlib.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.elvalia.videodownloaderlib.BindingVariables;
import com.elvalia.videodownloaderlib.R;
import com.elvalia.videodownloaderlib.generated.callback.ClickHandler;
import com.elvalia.videodownloaderlib.ui.settings.BlockAdsPreferenceViewState;
import com.elvalia.videodownloaderlib.ui.settings.RemoveAdsViewState;
import com.elvalia.videodownloaderlib.ui.settings.SettingsFragment;
import com.elvalia.videodownloaderlib.ui.settings.SyncGalleryPreferenceViewState;

public class SettingsBinding extends SettingsFragmentBinding implements ClickHandler.Listener {

    /**
     * There are no included layouts, so mapBindings receives null for includes.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to fixed slots in the view array that mapBindings fills. This table covers
     * slots 21 to 55, and the constructor also reads slots 0 to 20, which is why 56 slots are
     * requested.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 21);
        sViewsWithIds.put(R.id.settings, 22);
        sViewsWithIds.put(R.id.download_title, 23);
        sViewsWithIds.put(R.id.download_path_title, 24);
        sViewsWithIds.put(R.id.download_path, 25);
        sViewsWithIds.put(R.id.download_path_settings_image, 26);
        sViewsWithIds.put(R.id.download_path_bottom_indicator, 27);
        sViewsWithIds.put(R.id.download_wifi_title, 28);
        sViewsWithIds.put(R.id.wifi_switch, 29);
        sViewsWithIds.put(R.id.wifi_bottom_indicator, 30);
        sViewsWithIds.put(R.id.browser_title, 31);
        sViewsWithIds.put(R.id.home_page_title, 32);
        sViewsWithIds.put(R.id.home_page, 33);
        sViewsWithIds.put(R.id.home_page_bottom_indicator, 34);
        sViewsWithIds.put(R.id.block_ads_title, 35);
        sViewsWithIds.put(R.id.block_ads_bottom_indicator, 36);
        sViewsWithIds.put(R.id.save_passwords_title, 37);
        sViewsWithIds.put(R.id.save_passwords, 38);
        sViewsWithIds.put(R.id.save_passwords_switch, 39);
        sViewsWithIds.put(R.id.save_password_bottom_indicator, 40);
        sViewsWithIds.put(R.id.search_engine_title, 41);
        sViewsWithIds.put(R.id.search_engine, 42);
        sViewsWithIds.put(R.id.search_engine_bottom_indicator, 43);
        sViewsWithIds.put(R.id.remove_cache_bottom_indicator, 44);
        sViewsWithIds.put(R.id.remove_browser_history_bottom_indicator, 45);
        sViewsWithIds.put(R.id.remove_cookies_bottom_indicator, 46);
        sViewsWithIds.put(R.id.general_title, 47);
        sViewsWithIds.put(R.id.sync_with_gallery_title, 48);
        sViewsWithIds.put(R.id.sync_with_gallery_bottom_indicator, 49);
        sViewsWithIds.put(R.id.help_us_title, 50);
        sViewsWithIds.put(R.id.how_to_download_bottom_indicator, 51);
        sViewsWithIds.put(R.id.how_to_download_twitter_bottom_indicator, 52);
        sViewsWithIds.put(R.id.feedback_bottom_indicator, 53);
        sViewsWithIds.put(R.id.privacy_policy_bottom_indicator, 54);
        sViewsWithIds.put(R.id.app_version, 55);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * There is one listener per clickable view, each a ClickHandler created with the id that
     * handleClick switches on. The number in each field name equals that id; for example,
     * mCallback6 is created with 6.
     */
    @NonNull
    private final View.OnClickListener mCallback6;
    @NonNull
    private final View.OnClickListener mCallback2;
    @NonNull
    private final View.OnClickListener mCallback14;
    @NonNull
    private final View.OnClickListener mCallback9;
    @NonNull
    private final View.OnClickListener mCallback7;
    @NonNull
    private final View.OnClickListener mCallback15;
    @NonNull
    private final View.OnClickListener mCallback3;
    @NonNull
    private final View.OnClickListener mCallback11;
    @NonNull
    private final View.OnClickListener mCallback10;
    @NonNull
    private final View.OnClickListener mCallback4;
    @NonNull
    private final View.OnClickListener mCallback16;
    @NonNull
    private final View.OnClickListener mCallback12;
    @NonNull
    private final View.OnClickListener mCallback8;
    @NonNull
    private final View.OnClickListener mCallback5;
    @NonNull
    private final View.OnClickListener mCallback13;
    @NonNull
    private final View.OnClickListener mCallback1;
    // bits 1, 2, 4 and 8 mark the changed variables, bit 16 forces a full rebind
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated view tree into a 56-slot array, placing id-bearing views by
     * sViewsWithIds, and the private constructor unpacks that array.
     */
    public SettingsBinding(@NonNull DataBindingComponent component, @NonNull View view) {
        this(component, view, mapBindings(component, view, 56, sIncludes, sViewsWithIds));
    }

    /**
     * Passes 0 as the local field count because no observable fields are tracked, matching
     * onFieldChange returning false. Each cast must match the view type at its slot, or
     * construction throws ClassCastException.
     */
    private SettingsBinding(DataBindingComponent component, View view, Object[] views) {
        super(component, view, 0
                , (SwitchCompat) views[8]
                , (LinearLayout) views[21]
                , (TextView) views[55]
                , (AppCompatImageView) views[1]
                , (TextView) views[7]
                , (View) views[36]
                , (TextView) views[35]
                , (ConstraintLayout) views[6]
                , (TextView) views[31]
                , (TextView) views[25]
                , (View) views[27]
                , (AppCompatImageView) views[26]
                , (TextView) views[24]
                , (TextView) views[23]
                , (ConstraintLayout) views[3]
                , (TextView) views[28]
                , (TextView) views[19]
                , (View) views[53]
                , (TextView) views[47]
                , (TextView) views[50]
                , (TextView) views[33]
                , (View) views[34]
                , (LinearLayout) views[5]
                , (TextView) views[32]
                , (TextView) views[17]
                , (View) views[51]
                , (View) views[52]
                , (TextView) views[18]
                , (TextView) views[20]
                , (View) views[54]
                , (AppCompatTextView) views[2]
                , (TextView) views[12]
                , (View) views[45]
                , (TextView) views[11]
                , (View) views[44]
                , (TextView) views[13]
                , (View) views[46]
                , (View) views[40]
                , (TextView) views[38]
                , (SwitchCompat) views[39]
                , (TextView) views[37]
                , (ConstraintLayout) views[9]
                , (TextView) views[42]
                , (View) views[43]
                , (TextView) views[41]
                , (LinearLayout) views[10]
                , (TextView) views[22]
                , (ConstraintLayout) views[14]
                , (TextView) views[15]
                , (View) views[49]
                , (SwitchCompat) views[16]
                , (TextView) views[48]
                , (View) views[30]
                , (LinearLayout) views[4]
                , (SwitchCompat) views[29]

        );

        // initialize fields
        this.wifiOnlySwitch.setTag(null);
        // These views were already located by mapBindings, so their tags are reset to null here.
        this.wifiOnlyIcon.setTag(null);
        this.wifiOnlySummary.setTag(null);
        this.clearCacheRow.setTag(null);
        this.clearHistoryRow.setTag(null);
        this.rateTitle.setTag(null);
        this.shareRow.setTag(null);
        this.feedbackSummary.setTag(null);
        this.aboutTitle.setTag(null);
        // The root LinearLayout sits in slot 0 and is the only view this class keeps in its own
        // private field.
        this.rootLayout = (LinearLayout) views[0];
        this.rootLayout.setTag(null);
        this.aboutSummary.setTag(null);
        this.versionText.setTag(null);
        this.privacyTitle.setTag(null);
        this.termsTitle.setTag(null);
        this.termsSummary.setTag(null);
        this.notificationRow.setTag(null);
        this.languageContainer.setTag(null);
        this.themeRow.setTag(null);
        this.themeValue.setTag(null);
        this.autoSaveSwitch.setTag(null);
        this.autoSaveRow.setTag(null);
        // setRootTag associates this binding with the root view.
        setRootTag(view);
        // initialize callbacks
        this.mCallback6 = new ClickHandler(this, 6);
        this.mCallback2 = new ClickHandler(this, 2);
        this.mCallback14 = new ClickHandler(this, 14);
        this.mCallback9 = new ClickHandler(this, 9);
        this.mCallback7 = new ClickHandler(this, 7);
        this.mCallback15 = new ClickHandler(this, 15);
        this.mCallback3 = new ClickHandler(this, 3);
        this.mCallback11 = new ClickHandler(this, 11);
        this.mCallback10 = new ClickHandler(this, 10);
        this.mCallback4 = new ClickHandler(this, 4);
        this.mCallback16 = new ClickHandler(this, 16);
        this.mCallback12 = new ClickHandler(this, 12);
        this.mCallback8 = new ClickHandler(this, 8);
        this.mCallback5 = new ClickHandler(this, 5);
        this.mCallback13 = new ClickHandler(this, 13);
        this.mCallback1 = new ClickHandler(this, 1);
        // initialize invalidate all
        invalidateAll();
    }

    /**
     * Assigns 16 outright instead of OR-ing, which drops any pending per-variable bits. Nothing is
     * lost, because every mask in executeBindings includes 16, so a full pass refreshes all views.
     */
    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags between setters and executeBindings.
        synchronized (this) {
            mDirtyFlags = 16L;
        }
        requestRebind();
    }

    /**
     * Reports pending work while any dirty bit is set. executeBindings resets the bits to 0, so
     * this turns false only after a bind pass.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets only bit 1, and no mask in executeBindings (16, 18, 20, 24) shares bit 1. A new
     * fragment therefore changes no views; it takes effect through handleClick, which reads the
     * field when a view is clicked.
     */
    @Override
    public void setFragment(@Nullable SettingsFragment Fragment) {
        this.fragment = Fragment;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        // notifyPropertyChanged informs registered property-change listeners about the variable,
        // separately from the view rebind requested next.
        notifyPropertyChanged(BindingVariables.fragment);
        super.requestRebind();
    }

    /**
     * Bit 2 makes the next pass refresh the themeValue text and the autoSaveSwitch state from this
     * object, because mask 18 is 16 plus 2.
     */
    @Override
    public void setSettingsHandler(@Nullable SyncGalleryPreferenceViewState SettingsHandler) {
        this.settingsHandler = SettingsHandler;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(BindingVariables.settingsHandler);
        super.requestRebind();
    }

    /**
     * Bit 4 makes the next pass re-read the visibility applied to versionText, because mask 20 is
     * 16 plus 4.
     */
    @Override
    public void setActionHandler(@Nullable RemoveAdsViewState ActionHandler) {
        this.actionHandler = ActionHandler;
        synchronized (this) {
            mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(BindingVariables.actionHandler);
        super.requestRebind();
    }

    /**
     * Bit 8 makes the next pass refresh wifiOnlySwitch and wifiOnlySummary, because mask 24 is 16
     * plus 8.
     */
    @Override
    public void setSwitchHandler(@Nullable BlockAdsPreferenceViewState SwitchHandler) {
        this.switchHandler = SwitchHandler;
        synchronized (this) {
            mDirtyFlags |= 8L;
        }
        notifyPropertyChanged(BindingVariables.switchHandler);
        super.requestRebind();
    }

    /**
     * Each mask pairs one variable's bit with 16, so a single setter updates only its own views,
     * while invalidateAll updates all of them.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared together under the lock. A setter that runs during this
        // pass sets its bit again and triggers another pass, so its change is not lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // variables
        SettingsFragment Fragment = this.fragment;
        SyncGalleryPreferenceViewState settingsHandler = this.settingsHandler;
        RemoveAdsViewState actionHandler = this.actionHandler;
        BlockAdsPreferenceViewState switchHandler = this.switchHandler;
        // These defaults apply when a variable is null or its bit is clear: switches unchecked and
        // text null.
        String switchHandlerStatusText = null;
        boolean switchHandlerIsChecked = false;
        boolean settingsHandlerIsChecked;
        String settingsHandlerStatusText;
        // Example: after setSettingsHandler alone, dirtyFlags is 2, and 2 & 18 = 2, so the handler
        // is read; 2 & 24 and 2 & 20 are 0, so those blocks skip. A null handler still passes the
        // later 18 check and writes the defaults, unchecking autoSaveSwitch and clearing
        // themeValue.
        if ((dirtyFlags & 18) != 0 && settingsHandler != null) {
            settingsHandlerIsChecked = settingsHandler.isChecked();
            settingsHandlerStatusText = settingsHandler.getStatusText(getRoot().getContext());
        } else {
            settingsHandlerStatusText = null;
            settingsHandlerIsChecked = false;
        }
        // A null actionHandler yields 0, which is View.VISIBLE, so versionText is shown when no
        // handler is set.
        int actionHandlerVisibility = (dirtyFlags & 20) != 0 && actionHandler != null ? actionHandler.getVisibility() : 0;
        if ((dirtyFlags & 24) != 0 && switchHandler != null) {
            switchHandlerIsChecked = switchHandler.isChecked();
            switchHandlerStatusText = switchHandler.getStatusText(getRoot().getContext());
        }
        // This write runs even when switchHandler is null, so clearing that variable resets
        // wifiOnlySwitch to unchecked and wifiOnlySummary to null text.
        if ((dirtyFlags & 24) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.wifiOnlySwitch, switchHandlerIsChecked);
            TextViewBindingAdapter.setText(this.wifiOnlySummary, switchHandlerStatusText);
        }
        // Listeners are attached only on a full pass (bit 16). They never need re-attaching,
        // because each ClickHandler looks up the fragment when clicked.
        if ((dirtyFlags & 16) != 0) {
            this.wifiOnlyIcon.setOnClickListener(this.mCallback1);
            this.clearCacheRow.setOnClickListener(this.mCallback6);
            this.clearHistoryRow.setOnClickListener(this.mCallback3);
            this.rateTitle.setOnClickListener(this.mCallback15);
            this.shareRow.setOnClickListener(this.mCallback5);
            this.feedbackSummary.setOnClickListener(this.mCallback13);
            this.aboutTitle.setOnClickListener(this.mCallback14);
            this.aboutSummary.setOnClickListener(this.mCallback16);
            this.versionText.setOnClickListener(this.mCallback2);
            this.privacyTitle.setOnClickListener(this.mCallback10);
            this.termsTitle.setOnClickListener(this.mCallback9);
            this.termsSummary.setOnClickListener(this.mCallback11);
            this.notificationRow.setOnClickListener(this.mCallback7);
            this.languageContainer.setOnClickListener(this.mCallback8);
            this.themeRow.setOnClickListener(this.mCallback12);
            this.autoSaveRow.setOnClickListener(this.mCallback4);
        }
        // Runs for actionHandler changes and full passes; any other pass leaves the last
        // visibility in place.
        if ((dirtyFlags & 20) != 0) {
            versionText.setVisibility(actionHandlerVisibility);
        }
        if ((dirtyFlags & 18) != 0) {
            TextViewBindingAdapter.setText(this.themeValue, settingsHandlerStatusText);
            CompoundButtonBindingAdapter.setChecked(this.autoSaveSwitch, settingsHandlerIsChecked);
        }
    }

    /**
     * Called by each ClickHandler with the id it was created with; the clicked view argument is
     * unused. Every case reads the fragment field at click time and does nothing when it is null,
     * so clicks before setFragment are ignored.
     */
    @Override
    public final void handleClick(int sourceId, View callbackArg_0) {
        boolean fragmentNotNull;
        switch (sourceId) {
            // Id 1 is attached to wifiOnlyIcon in executeBindings. The view-to-id pairing is
            // defined only there, so editing a case here changes the action of whichever view
            // holds that id.
            case 1: {
                SettingsFragment fragment = this.fragment;
                // fragment != null
                fragmentNotNull = (fragment) != (null);
                if (fragmentNotNull) {
                    fragment.navigateBack();
                }
                break;
            }
            case 2: {
                SettingsFragment fragment = this.fragment;
                // fragment != null
                fragmentNotNull = (fragment) != (null);
                if (fragmentNotNull) {
                    fragment.openHomeTab();
                }
                break;
            }
            case 3: {
                SettingsFragment fragment = this.fragment;
                // fragment != null
                fragmentNotNull = (fragment) != (null);
                if (fragmentNotNull) {
                    fragment.openSavePathSelection();
                }
                break;
            }
            case 4: {
                SettingsFragment fragment = this.fragment;
                // fragment != null
                fragmentNotNull = (fragment) != (null);
                if (fragmentNotNull) {
                    fragment.onOnlyWifiToggled();
                }
                break;
            }
            case 5: {
                SettingsFragment fragment = this.fragment;
                // fragment != null
                fragmentNotNull = (fragment) != (null);
                if (fragmentNotNull) {
                    fragment.showHomePageDialog();
                }
                break;
            }
            case 6: {
                SettingsFragment fragment = this.fragment;
                // fragment != null
                fragmentNotNull = (fragment) != (null);
                if (fragmentNotNull) {
                    fragment.onBlockAddToggled();
                }
                break;
            }
            case 7: {
                SettingsFragment fragment = this.fragment;
                // fragment != null
                fragmentNotNull = (fragment) != (null);
                if (fragmentNotNull) {
                    fragment.onSavePasswordsToggled();
                }
                break;
            }
            case 8: {
                SettingsFragment fragment = this.fragment;
                // fragment != null
                fragmentNotNull = (fragment) != (null);
                if (fragmentNotNull) {
                    fragment.showSearchEngineDialog();
                }
                break;
            }
            case 9: {
                SettingsFragment fragment = this.fragment;
                // fragment != null
                fragmentNotNull = (fragment) != (null);
                if (fragmentNotNull) {
                    // clearCache is the only action given a Context, taken from the root view.
                    fragment.clearCache(getRoot().getContext());
                }
                break;
            }
            case 10: {
                SettingsFragment fragment = this.fragment;
                // fragment != null
                fragmentNotNull = (fragment) != (null);
                if (fragmentNotNull) {
                    fragment.showClearBrowserHistoryDialog();
                }
                break;
            }
            case 11: {
                SettingsFragment fragment = this.fragment;
                // fragment != null
                fragmentNotNull = (fragment) != (null);
                if (fragmentNotNull) {
                    fragment.showClearCookiesDialog();
                }
                break;
            }
            case 12: {
                SettingsFragment fragment = this.fragment;
                // fragment != null
                fragmentNotNull = (fragment) != (null);
                if (fragmentNotNull) {
                    fragment.onSyncGalleryToggled();
                }
                break;
            }
            case 13: {
                SettingsFragment fragment = this.fragment;
                // fragment != null
                fragmentNotNull = (fragment) != (null);
                if (fragmentNotNull) {
                    fragment.showGeneralTutorial();
                }
                break;
            }
            case 14: {
                SettingsFragment fragment = this.fragment;
                // fragment != null
                fragmentNotNull = (fragment) != (null);
                if (fragmentNotNull) {
                    fragment.showTwitterTutorial();
                }
                break;
            }
            case 15: {
                SettingsFragment fragment = this.fragment;
                // fragment != null
                fragmentNotNull = (fragment) != (null);
                if (fragmentNotNull) {
                    fragment.showFeedbackDialog();
                }
                break;
            }
            case 16: {
                SettingsFragment fragment = this.fragment;
                // fragment != null
                fragmentNotNull = (fragment) != (null);
                if (fragmentNotNull) {
                    fragment.showAgreement();
                }
                break;
            }
            // Ids outside 1 to 16 are ignored.
            default:
                break;
        }
    }

    /**
     * Dispatches generic variable assignment by BindingVariables id to the typed setters. Returns
     * false for an id this layout does not declare, while a value of the wrong type for a known id
     * throws ClassCastException on the cast.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BindingVariables.fragment == variableId) {
            setFragment((SettingsFragment) variable);
        } else if (BindingVariables.settingsHandler == variableId) {
            setSettingsHandler((SyncGalleryPreferenceViewState) variable);
        } else if (BindingVariables.actionHandler == variableId) {
            setActionHandler((RemoveAdsViewState) variable);
        } else if (BindingVariables.switchHandler == variableId) {
            setSwitchHandler((BlockAdsPreferenceViewState) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Returns false for every change, since this binding observes no fields.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
