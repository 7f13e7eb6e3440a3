/*
 * Binds the options panel to a TabHolderScreenViewState: setItem or setVariable stores the state
 * and marks it dirty. executeBindings then reads four enable flags, four text colors and one
 * visibility from the state. Each flag drives the drawable tint, clickability, enabled state and
 * text color of its text item, and the options flag also covers the check box and the options row.
 * The constructor maps thirteen view slots, clears the tags on the bound ones and forces a first
 * bind; dirty bits in one long are swapped under the object lock.
 */
package com.elvalia.videodownloaderlib.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.videodownloaderlib.BindingVariables;
import com.elvalia.videodownloaderlib.R;
import com.elvalia.videodownloaderlib.ui.home.TabHolderScreenViewState;
import com.elvalia.videodownloaderlib.util.views.ViewExtensionsKt;

public class OptionsItemBindingImpl extends OptionsItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views that have ids but no binding expressions get slots 8 to 12; the bound views use
        // slots 0 to 7.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.options_title, 8);
        sViewsWithIds.put(R.id.new_tab, 9);
        sViewsWithIds.put(R.id.history, 10);
        sViewsWithIds.put(R.id.bookmark, 11);
        sViewsWithIds.put(R.id.share_friends, 12);
    }

    // views
    private final LinearLayout rootLayout;
    /**
     * Slot 5 is bound from the options flag but is not exposed by the superclass, so it is held
     * here.
     */
    private final androidx.appcompat.widget.AppCompatTextView sectionText;
    private long mDirtyFlags = -1L;

    public OptionsItemBindingImpl(final DataBindingComponent bindingComponent, final View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13
                , sIncludes, sViewsWithIds));
    }

    private OptionsItemBindingImpl(final
                                   DataBindingComponent bindingComponent, final
                                   View root, final
                                   Object[] bindings) {
        // The casts follow the superclass parameter order. Slot 3 is newTabText, 2 is
        // bookmarkText, 6 is checkBox, 4 is optionsLayout, 7 is shareFriendsLayout and 1 is
        // historyLayout, while slots 8 to 12 are id-only views.
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
                , (CheckBox) bindings[6]
                , (LinearLayout) bindings[4]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
                , (TextView) bindings[8]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
        );
        // initialize components
        this.newTabText.setTag(null);
        this.bookmarkText.setTag(null);
        this.checkBox.setTag(null);
        this.optionsLayout.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.sectionText = (androidx.appcompat.widget.AppCompatTextView) bindings[5];
        this.sectionText.setTag(null);
        this.shareFriendsLayout.setTag(null);
        this.historyLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 is a full rebind and 0x1 is the state; the constructor's call replaces the
            // initial -1 with 0x2.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void setItem(final TabHolderScreenViewState OptionsModel) {
        this.mOptionsModel = OptionsModel;
        synchronized (this) {
            // Any call, even with null, marks bit 0x1, so the next pass rewrites every bound view.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.tabScreenViewState);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;

        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        final TabHolderScreenViewState optionsModel = this.mOptionsModel;

        boolean optionsModelJavaLangObjectNull = false;
        int android_colorBlackViewOptionsModelGetBookmarkColor = 0;
        boolean optionsModelIsBookmarkButtonEnabled = false;
        boolean optionsModelIsOptionsButtonEnabled = false;
        int androidColorPrimaryViewOptionsModelGetHistoryColor = 0;
        int android_colorBlackViewOptionsModelGetNewTabColor = 0;
        int android_colorBlackViewOptionsModelGetOptionsColor = 0;
        int android_colorPrimaryUsingImageViewOptionsModelGetShareFriendsIconTint = 0;
        boolean optionsModelIsHistoryButtonEnabled = false;
        boolean optionsModelIsNewTabButtonEnabled = false;

        // 0x3 covers both bits, so either a state change or a full rebind recomputes everything;
        // there are no partial branches.
        if ((dirtyFlags & 0x3L) != 0) {

            optionsModelJavaLangObjectNull = (optionsModel) != (null);
            optionsModelIsHistoryButtonEnabled = false;
            optionsModelIsBookmarkButtonEnabled = false;
            optionsModelIsOptionsButtonEnabled = false;
            optionsModelIsNewTabButtonEnabled = false;
            // With a null state every flag stays false and every color and the visibility stay 0.
            // The items then render disabled with a text color of 0, which is fully transparent,
            // and the share item stays visible.
            if (optionsModelJavaLangObjectNull) {
                // read optionsModel.isHistoryButtonEnabled()
                optionsModelIsHistoryButtonEnabled = optionsModel.isHistoryButtonEnabled();
                // read optionsModel.getShareFriendsVisibility()
                android_colorPrimaryUsingImageViewOptionsModelGetShareFriendsIconTint = optionsModel.getShareFriendsVisibility();
                // read optionsModel.isBookmarkButtonEnabled()
                optionsModelIsBookmarkButtonEnabled = optionsModel.isBookmarkButtonEnabled();
                // read optionsModel.isOptionsButtonEnabled()
                optionsModelIsOptionsButtonEnabled = optionsModel.isOptionsButtonEnabled();
                // read optionsModel.isNewTabButtonEnabled()
                optionsModelIsNewTabButtonEnabled = optionsModel.isNewTabButtonEnabled();
            }
            // Each color comes from one getTextColor call per item, passing the root view's
            // context and that item's flag as read above, so each color follows its own item's
            // enabled state.
            if (optionsModelJavaLangObjectNull) {
                // read optionsModel.getTextColor(getRoot().getContext(), optionsModel.isHistoryButtonEnabled())
                androidColorPrimaryViewOptionsModelGetHistoryColor = optionsModel.getTextColor(getRoot().getContext(), optionsModelIsHistoryButtonEnabled);
                // read optionsModel.getTextColor(getRoot().getContext(), optionsModel.isBookmarkButtonEnabled())
                android_colorBlackViewOptionsModelGetBookmarkColor = optionsModel.getTextColor(getRoot().getContext(), optionsModelIsBookmarkButtonEnabled);
                // read optionsModel.getTextColor(getRoot().getContext(), optionsModel.isOptionsButtonEnabled())
                android_colorBlackViewOptionsModelGetOptionsColor = optionsModel.getTextColor(getRoot().getContext(), optionsModelIsOptionsButtonEnabled);
                // read optionsModel.getTextColor(getRoot().getContext(), optionsModel.isNewTabButtonEnabled())
                android_colorBlackViewOptionsModelGetNewTabColor = optionsModel.getTextColor(getRoot().getContext(), optionsModelIsNewTabButtonEnabled);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // For each item, the drawable tint, clickable and enabled all take the same flag,
            // which keeps the item's look and its touch response in step.
            ViewExtensionsKt.setDrawableTint(this.newTabText, optionsModelIsNewTabButtonEnabled);
            this.newTabText.setClickable(optionsModelIsNewTabButtonEnabled);
            this.newTabText.setEnabled(optionsModelIsNewTabButtonEnabled);
            this.newTabText.setTextColor(android_colorBlackViewOptionsModelGetNewTabColor);
            ViewExtensionsKt.setDrawableTint(this.bookmarkText, optionsModelIsBookmarkButtonEnabled);
            this.bookmarkText.setClickable(optionsModelIsBookmarkButtonEnabled);
            this.bookmarkText.setEnabled(optionsModelIsBookmarkButtonEnabled);
            this.bookmarkText.setTextColor(android_colorBlackViewOptionsModelGetBookmarkColor);
            // The options flag alone governs checkBox, optionsLayout and sectionText.
            this.checkBox.setClickable(optionsModelIsOptionsButtonEnabled);
            this.checkBox.setEnabled(optionsModelIsOptionsButtonEnabled);
            this.optionsLayout.setClickable(optionsModelIsOptionsButtonEnabled);
            ViewExtensionsKt.setDrawableTint(this.sectionText, optionsModelIsOptionsButtonEnabled);
            this.sectionText.setClickable(optionsModelIsOptionsButtonEnabled);
            this.sectionText.setEnabled(optionsModelIsOptionsButtonEnabled);
            this.sectionText.setTextColor(android_colorBlackViewOptionsModelGetOptionsColor);
            // shareFriendsLayout has no enable flag; only its visibility comes from the state.
            this.shareFriendsLayout.setVisibility(android_colorPrimaryUsingImageViewOptionsModelGetShareFriendsIconTint);
            ViewExtensionsKt.setDrawableTint(this.historyLayout, optionsModelIsHistoryButtonEnabled);
            this.historyLayout.setClickable(optionsModelIsHistoryButtonEnabled);
            this.historyLayout.setEnabled(optionsModelIsHistoryButtonEnabled);
            this.historyLayout.setTextColor(androidColorPrimaryViewOptionsModelGetHistoryColor);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only tabScreenViewState is accepted; any other id returns false without storing
        // anything.
        if (BindingVariables.tabScreenViewState == variableId) {
            setItem((TabHolderScreenViewState) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so this never requests a rebind.
        return false;
    }
}
