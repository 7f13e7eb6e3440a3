/*
 * Binds a glitch list row with seven views: container, preview image, selection overlay, progress
 * icon, loading spinner, premium icon and title. All per-row values come from the stored glitch
 * state, read through the glitch package's FilterItemViewState. When the state changed or a full
 * refresh is pending, executeBindings gathers every value and then applies them together. The
 * spinner's fixed white tint is reapplied only on a full refresh.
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
import com.elvalia.imagefilterlib.ui.glitch.item.FilterItemViewState;
import com.elvalia.imagefilterlib.ui.glitch.item.GlitchItemViewState;
import com.elvalia.imagefilterlib.util.binding.ImageViewBindings;
import com.elvalia.imagefilterlib.util.binding.ProgressBarBindings;

public class GlitchItemBindingImpl extends GlitchBinding {

    // Views
    private final LinearLayout containerLayout;
    private final AppCompatImageView previewImage;
    private final RelativeLayout selectedLayout;
    private final AppCompatImageView progressIcon;
    private final ProgressBar progressBar;
    private final AppCompatImageView premiumIcon;
    private final TextView titleText;

    /**
     * Bit 0x1 is a new state and bit 0x2 a full refresh. -1 sets both until the constructor's
     * invalidateAll narrows it to 0x2.
     */
    private long dirtyFlags = -1L;

    // Includes
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Null because every view is located by binding tag.
     */
    private static final SparseIntArray viewsWithIds = null;

    public GlitchItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots, 0 to 6. Unlike the filter row, this binding keeps the preview image, slot
        // 1, itself.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }

    private GlitchItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);

        containerLayout = (LinearLayout) bindings[0];
        containerLayout.setTag(null);

        previewImage = (AppCompatImageView) bindings[1];
        previewImage.setTag(null);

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
        // Overwrites a pending 0x1. The 0x3 test in executeBindings still rebinds every state
        // value on 0x2.
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only this id is handled. Any other returns false so the caller knows the variable is not
        // part of this row.
        if (BindingIds.adjustViewModelId == variableId) {
            setGlitch((GlitchItemViewState) variable);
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
    public void setGlitch(GlitchItemViewState glitch) {
        this.glitch = glitch;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Property callbacks hear about the change now, while the views update on the next rebind
        // pass.
        notifyPropertyChanged(BindingIds.adjustViewModelId);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Snapshot and reset under the lock, so a setGlitch racing with this pass sets its bit
            // for the following pass.
            this.dirtyFlags = 0;
        }

        // Viewed as the glitch package's FilterItemViewState, which provides the getters used
        // below.
        FilterItemViewState glitch = (FilterItemViewState) this.glitch;

        int bgColor = 0;
        int fgColor = 0;

        int selectVisibility = 0;
        int progressVisibility = 0;
        int premiumVisibility = 0;
        int loadingVisibility = 0;

        String filterName = null;
        Uri filterUri = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null state, all locals keep their defaults: visibilities 0 (View.VISIBLE),
            // colors 0 (fully transparent), a null name and a null Uri.
            if (glitch != null) {
                loadingVisibility = glitch.getLoadingVisibility();
                filterUri = glitch.getFilteredBitmapUri();

                selectVisibility = glitch.getSelectedVisibility();
                progressVisibility = glitch.getProgressVisibility();
                premiumVisibility = glitch.getPremiumVisibility();

                bgColor = glitch.getBackgroundColor();
                fgColor = glitch.getForegroundColor();

                filterName = glitch.getFilterName();
            }

        }

        if ((dirtyFlags & 0x3L) != 0) {
            ImageViewBindings.loadBitmap(previewImage, filterUri);
            // The background color is shared by the selection overlay and the title so both match.
            ViewBindingAdapter.setBackground(selectedLayout, Converters.convertColorToDrawable(bgColor));
            selectedLayout.setVisibility(selectVisibility);

            progressIcon.setVisibility(progressVisibility);
            // The progress icon's tint reuses the foreground color that also colors the title
            // text.
            ImageViewBindings.setImageTint(progressIcon, fgColor);

            progressBar.setVisibility(loadingVisibility);

            premiumIcon.setVisibility(premiumVisibility);

            ViewBindingAdapter.setBackground(titleText, Converters.convertColorToDrawable(bgColor));
            TextViewBindingAdapter.setText(titleText, filterName);
            titleText.setTextColor(fgColor);
        }
        // The tint comes from a color resource, not from the state, so only a full refresh
        // reapplies it.
        if ((dirtyFlags & 0x2L) != 0) {
            ProgressBarBindings.setIndeterminateTint(progressBar, getColorFromResource(progressBar, R.color.white));
        }
    }

}
