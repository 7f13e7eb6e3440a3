/*
 * Binds a PromotionViewState to the promotion layout. mapBindings fills seven view slots, and the
 * constructor clears the tags of the tag-located views and requests a full rebind.
 * setPromoteFeature stores the state, sets a dirty bit, notifies listeners and requests another
 * rebind. executeBindings snapshots and clears the dirty flags under a lock, reads the countdown
 * text and visibility, skip-button visibility and skippable flag, and applies them to
 * countdownText, closeIcon and contentLayout. The view pager, action button layout and action text
 * are only exposed through the base class and are not written here.
 */
package com.elvalia.dialogslib.binding;

import androidx.annotation.Nullable;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.viewpager.widget.ViewPager;

import com.elvalia.dialogslib.BR;
import com.elvalia.dialogslib.R;
import com.elvalia.dialogslib.promotefeaturefull.PromotionViewState;

public class PromoteFeatureBindingImpl extends AbstractPromoteFeatureBinding  {

    // Included layouts
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds
            ;
    static {
      // Slots 4 to 6 are located through this resource-id table, while slots 0 to 3 come from
      // binding tags. That is why the constructor clears tags only on slots 0 to 3.
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(R.id.viewPagerPromotion, 4);
      sViewsWithIds.put(R.id.layoutActionButton, 5);
      sViewsWithIds.put(R.id.textViewAction, 6);
     }

    private final RelativeLayout rootLayout;
    private final AppCompatTextView countdownText;
    private final AppCompatImageView closeIcon;

    // 0x1: view state changed, 0x2: full rebind requested
    private long mDirtyFlags = -1;

    public PromoteFeatureBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count 7 must be at least one more than the highest slot in the id table, which is 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private PromoteFeatureBindingImpl(DataBindingComponent bindingComponent, View root
            , Object[] bindings
            ) {
        // No observable fields are tracked, hence 0. layoutActionButton is slot 5, contentLayout
        // slot 1, textViewAction slot 6 and viewPagerPromotion slot 4.
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[5]
            , (RelativeLayout) bindings[1]
            , (AppCompatTextView) bindings[6]
            , (ViewPager) bindings[4]
            );
        this.contentLayout.setTag(null);
        // Views the base class does not expose are kept private; of these, only countdownText and
        // closeIcon are written during binding.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.countdownText = (AppCompatTextView) bindings[2];
        this.countdownText.setTag(null);
        this.closeIcon = (AppCompatImageView) bindings[3];
        this.closeIcon.setTag(null);
        setRootTag(root);
        // With no state set, the first pass makes contentLayout not clickable and gives
        // countdownText and closeIcon visibility 0 (View.VISIBLE), with null countdown text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only viewState is handled; any other variable id yields false.
        if (BR.viewState == variableId) {
            setPromoteFeature((PromotionViewState) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero flags, including the constructor's 0x2 before the first pass, mean a binding
            // pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setPromoteFeature(PromotionViewState promoteFeature) {
        this.promoteFeature = promoteFeature;
        synchronized(this) {
            // Example: flags 0 become 0x1, and 0x1 & 0x3 is nonzero, so the next pass reapplies
            // all four values.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewState);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The snapshot-and-clear happens under the lock, so a setter call made during this
            // pass schedules and is served by a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PromotionViewState promoteFeature = this.promoteFeature;
        int viewStateCountdownVisibility = 0;
        String viewStateCountDownText = null;
        boolean viewStateIsSkippable = false;
        int viewStateSkipButtonVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null state the defaults remain: visibility 0, null text and skippable
                // false.
                if (promoteFeature != null) {

                    // read promoteFeature.countdownVisibility
                    viewStateCountdownVisibility = promoteFeature.getCountdownVisibility();
                    // read promoteFeature.countDownText
                    viewStateCountDownText = promoteFeature.getCountDownText();
                    // read promoteFeature.isSkippable
                    viewStateIsSkippable = promoteFeature.isSkippable();
                    // read promoteFeature.skipButtonVisibility
                    viewStateSkipButtonVisibility = promoteFeature.getSkipButtonVisibility();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // contentLayout takes clicks only while the state reports skippable; because this is
            // reapplied on every pass, a later non-skippable state turns clicking off again.
            this.contentLayout.setClickable(viewStateIsSkippable);
            TextViewBindingAdapter.setText(this.countdownText, viewStateCountDownText);
            this.countdownText.setVisibility(viewStateCountdownVisibility);
            this.closeIcon.setVisibility(viewStateSkipButtonVisibility);
        }
    }

}
