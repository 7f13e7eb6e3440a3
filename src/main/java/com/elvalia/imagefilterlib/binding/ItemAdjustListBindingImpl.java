/*
 * Binds one adjust list row: the divider's visibility, the icon resource and tint, and the title
 * text and color all come from a single AdjustItemViewState. setAdjustViewModel sets dirty bit 0x1
 * and schedules a rebind. executeBindings then reads every value from the model in one pass and
 * writes all four views together. No view is found by id; all four come from their binding tags.
 */
package com.elvalia.imagefilterlib.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.imagefilterlib.BindingIds;

public class ItemAdjustListBindingImpl extends ItemAdjustListBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Both are null because every view this class holds is tagged in the layout, so
        // mapBindings finds all four by tag alone.
        sViewsWithIds = null;
    }
    // views
    private final LinearLayout rootLayout;
    private final View divider;
    private final androidx.appcompat.widget.AppCompatImageView imageViewIcon;
    private final androidx.appcompat.widget.AppCompatTextView textViewTitle;

    public ItemAdjustListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots, indices 0 to 3: the root layout, the divider, the icon and the title.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemAdjustListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Each tag is cleared once its view is captured; the fields keep the references for
        // executeBindings.
        this.rootLayout.setTag(null);
        this.divider = (android.view.View) bindings[1];
        this.divider.setTag(null);
        this.imageViewIcon = (androidx.appcompat.widget.AppCompatImageView) bindings[2];
        this.imageViewIcon.setTag(null);
        this.textViewTitle = (androidx.appcompat.widget.AppCompatTextView) bindings[3];
        this.textViewTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit. The 0x3 mask in executeBindings includes it, so
                // the first pass binds every view.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only adjustViewModelId is accepted and other ids return false; an object of the wrong
        // type fails the cast.
        if (BindingIds.adjustViewModelId == variableId) {
            setAdjustViewModel((com.elvalia.imagefilterlib.ui.adjust.AdjustItemViewState) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No bound variable is an Observable.
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setAdjustViewModel(com.elvalia.imagefilterlib.ui.adjust.AdjustItemViewState AdjustViewModel) {
        this.adjustViewModel = AdjustViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged informs any listener on this binding, and requestRebind then
        // schedules executeBindings.
        notifyPropertyChanged(BindingIds.adjustViewModelId);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // The snapshot and clear happen under the lock, so a model set during the pass sets
            // its bit again for the next pass.
            this.dirtyFlags = 0;
        }
        com.elvalia.imagefilterlib.ui.adjust.AdjustItemViewState adjustViewModel = this.adjustViewModel;
        // Defaults for a null model: visibility 0 (View.VISIBLE), icon resource 0, and tint and
        // text color 0, which as an ARGB int is fully transparent.
        int adjustViewModelVisibility = 0;
        java.lang.String adjustViewModelGetItemText = null;
        int adjustViewModelGetIconTintColor = 0;
        int adjustViewModelGetIconDrawableRes = 0;
        int adjustViewModelGetTextColor = 0;

        // Both bits share one mask, so a new model and an invalidate-all do the same work: every
        // getter is called and every view is written.
        if ((dirtyFlags & 0x3L) != 0) {
                if (adjustViewModel != null) {
                    // read adjustViewModel.iconDrawableRes
                    adjustViewModelGetIconDrawableRes = adjustViewModel.getIconDrawableRes();
                    // read adjustViewModel.getIconTintColor(getRoot().getContext())
                    adjustViewModelGetIconTintColor = adjustViewModel.getIconTintColor(getRoot().getContext());
                    // read adjustViewModel.getTextColor(getRoot().getContext())
                    adjustViewModelGetTextColor = adjustViewModel.getTextColor(getRoot().getContext());
                    // read adjustViewModel.getItemText(getRoot().getContext())
                    adjustViewModelGetItemText = adjustViewModel.getItemText(getRoot().getContext());
                    // read adjustViewModel.visibility
                    adjustViewModelVisibility = adjustViewModel.getVisibility();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.divider.setVisibility(adjustViewModelVisibility);
            // The icon resource and tint go through ImageViewBindings; with a null model both
            // receive 0.
            com.elvalia.imagefilterlib.util.binding.ImageViewBindings.setImageResourceId(this.imageViewIcon, adjustViewModelGetIconDrawableRes);
            com.elvalia.imagefilterlib.util.binding.ImageViewBindings.setImageTint(this.imageViewIcon, adjustViewModelGetIconTintColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewTitle, adjustViewModelGetItemText);
            this.textViewTitle.setTextColor(adjustViewModelGetTextColor);
        }
    }
    // dirty flag
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): adjustViewModel
        flag 1 (0x2L): invalidate all
    flag mapping end*/
}
