/*
 * Binds a filter list row with seven views: container, preview image, selection overlay, progress
 * icon, loading spinner, premium icon and title. Every per-row value comes from one
 * FilterItemViewState. On a changed state or a full refresh, executeBindings reads all of them
 * together and pushes them to the views. It reapplies the spinner's fixed white tint only on a
 * full refresh. The preview image is handed to the superclass, which exposes it as imageViewIcon.
 */
package com.elvalia.imagefilterlib.binding;

import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.elvalia.imagefilterlib.BindingIds;
import com.elvalia.imagefilterlib.R;
import com.elvalia.imagefilterlib.ui.filter.viewstate.FilterItemViewState;
import com.elvalia.imagefilterlib.util.binding.ImageViewBindings;
import com.elvalia.imagefilterlib.util.binding.ProgressBarBindings;

public class FilterItemBindingImpl extends ItemFilterListBinding {

    // Views
    private final LinearLayout containerLayout;
    private final RelativeLayout selectedLayout;
    private final ProgressBar progressBar;
    private final AppCompatImageView progressIcon;
    private final AppCompatImageView premiumIcon;
    private final TextView titleText;

    /**
     * Bit 0x1 is a new state and bit 0x2 a full refresh. The starting value -1 sets both until
     * invalidateAll runs in the constructor.
     */
    private long dirtyFlags = -1L;

    // Includes
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Null because all seven views are located by binding tag, none by resource id.
     */
    private static final SparseIntArray viewsWithIds = null;

    public FilterItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots, 0 to 6, matching the casts in the private constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }

    private FilterItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AppCompatImageView) bindings[1]);

        // Slot 1 went to the superclass as imageViewIcon. Its tag is cleared here like the
        // others'.
        imageViewIcon.setTag(null);

        containerLayout = (LinearLayout) bindings[0];
        containerLayout.setTag(null);

        selectedLayout = (RelativeLayout) bindings[2];
        selectedLayout.setTag(null);

        progressIcon = (AppCompatImageView) bindings[3];
        progressIcon.setTag(null);

        progressBar = (ProgressBar) bindings[4];
        progressBar.setTag(null);

        premiumIcon = (AppCompatImageView) bindings[5];
        premiumIcon.setTag(null);

        titleText = (TextView) bindings[6];
        titleText.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any pending 0x1. That is harmless because the 0x3 test in executeBindings
            // rebinds all state values on 0x2 as well.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only this id is handled. Any other id returns false so the caller can tell the variable
        // is unknown to this row.
        if (BindingIds.adjustViewModelId == variableId) {
            setFilterViewModel((FilterItemViewState) variable);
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
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setFilterViewModel(FilterItemViewState filterViewModel) {
        this.filterViewModel = filterViewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Registered property callbacks are told the variable changed, before the views are
        // refreshed on the next pass.
        notifyPropertyChanged(BindingIds.adjustViewModelId);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Taken and cleared in one locked step, so a setter that runs during the pass leaves
            // its bit for the next pass.
            this.dirtyFlags = 0;
        }

        FilterItemViewState filterItemViewState = filterViewModel;

        String filterName = null;
        Uri filterBitmapUri = null;
        int titleColor = 0;
        int bgColor = 0;

        int progressVisibility = 0;
        int selectedVisibility = 0;
        int premiumVisibility = 0;
        int loadingVisibility = 0;

        // When the state is null, every local keeps its default: visibilities 0 (View.VISIBLE),
        // colors 0 (fully transparent), a null title, and a null Uri for the image.
        if ((dirtyFlags & 0x3L) != 0 && filterItemViewState != null) {
            loadingVisibility = filterItemViewState.getLoadingVisibility();
            filterName = filterItemViewState.getFilterName();
            filterBitmapUri = filterItemViewState.getFilteredBitmapUri();
            selectedVisibility = filterItemViewState.getSelectedVisibility();
            progressVisibility = filterItemViewState.getProgressVisibility();
            premiumVisibility = filterItemViewState.getPremiumVisibility();
            bgColor = filterItemViewState.getBackgroundColor();
            titleColor = filterItemViewState.getForegroundColor();
        }

        if ((dirtyFlags & 0x3L) != 0) {
            ImageViewBindings.loadBitmap(imageViewIcon, filterBitmapUri);
            // The same background color fills both the selection overlay and the title.
            ViewBindingAdapter.setBackground(selectedLayout, Converters.convertColorToDrawable(bgColor));
            selectedLayout.setVisibility(selectedVisibility);

            progressIcon.setVisibility(progressVisibility);
            // The progress icon is tinted with the foreground color, the same color given to the
            // title text.
            ImageViewBindings.setImageTint(progressIcon, titleColor);

            progressBar.setVisibility(loadingVisibility);

            premiumIcon.setVisibility(premiumVisibility);

            ViewBindingAdapter.setBackground(titleText, Converters.convertColorToDrawable(bgColor));
            TextViewBindingAdapter.setText(titleText, filterName);
            titleText.setTextColor(titleColor);
        }

        // The white tint comes from a resource, not from the state, so it only needs setting on a
        // full refresh such as the one the constructor triggers.
        if ((dirtyFlags & 0x2L) != 0) {
            ProgressBarBindings.setIndeterminateTint(progressBar, getColorFromResource(progressBar, R.color.white));
        }
    }
}
