/*
 * Binds an overlay list row with seven views: container, preview image, selection overlay,
 * progress icon, loading spinner, premium icon and title. Every per-row value comes from one
 * FilterOverlayItemViewState. When the state changed or a full refresh is pending, executeBindings
 * gathers all of those values and applies them in one pass. The spinner's white tint is set only
 * on a full refresh.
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
import com.elvalia.imagefilterlib.ui.overlay.state.FilterOverlayItemViewState;
import com.elvalia.imagefilterlib.util.binding.ImageViewBindings;
import com.elvalia.imagefilterlib.util.binding.ProgressBarBindings;

public class OverlayItemBindingImpl extends OverlayBinding {

    // Views
    private final LinearLayout containerLayout;
    private final AppCompatImageView previewImage;
    private final RelativeLayout selectedLayout;
    private final AppCompatImageView progressIcon;
    private final ProgressBar progressBar;
    private final AppCompatImageView premiumIcon;
    private final TextView titleText;

    /**
     * Bit 0x1 marks a new state and bit 0x2 a full refresh. The starting value -1 keeps both set
     * until the constructor calls invalidateAll.
     */
    private long dirtyFlags = -1L;

    // Includes
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Null since all seven views are found by binding tag rather than by id.
     */
    private static final SparseIntArray viewsWithIds = null;

    public OverlayItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Seven slots, 0 to 6, in the order cast by the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
    }

    private OverlayItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
        // This drops a pending 0x1, but the 0x3 test in executeBindings rebinds all state values
        // on 0x2 as well.
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only this id is taken. Any other id returns false so the caller knows the variable is
        // unknown here.
        if (BindingIds.adjustViewModelId == variableId) {
            setOverlay((FilterOverlayItemViewState) variable);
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
    public void setOverlay(FilterOverlayItemViewState overlay) {
        this.overlay = overlay;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Property callbacks are notified immediately, while the views catch up on the next
        // rebind.
        notifyPropertyChanged(BindingIds.adjustViewModelId);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Read and reset under the lock, so a concurrent setOverlay leaves its bit for the
            // next pass.
            this.dirtyFlags = 0;
        }

        FilterOverlayItemViewState overlay = this.overlay;

        int bgColor = 0;
        int fgColor = 0;

        int selectVisibility = 0;
        int progressVisibility = 0;
        int premiumVisibility = 0;
        int loadingVisibility = 0;

        String filterName = null;
        Uri filterUri = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null state leaves every default in place: visibilities 0 (View.VISIBLE), colors 0
            // (fully transparent), a null name and a null Uri.
            if (overlay != null) {
                loadingVisibility = overlay.getLoadingVisibility();
                filterUri = overlay.getFilteredBitmapUri();

                selectVisibility = overlay.getSelectedVisibility();
                progressVisibility = overlay.getProgressVisibility();
                // The lock visibility drives premiumIcon.
                premiumVisibility = overlay.getLockVisibility();

                bgColor = overlay.getBackgroundColor();
                fgColor = overlay.getForegroundColor();

                filterName = overlay.getFilterName();
            }

        }

        if ((dirtyFlags & 0x3L) != 0) {
            ImageViewBindings.loadBitmap(previewImage, filterUri);
            // The selection overlay and the title share the background color.
            ViewBindingAdapter.setBackground(selectedLayout, Converters.convertColorToDrawable(bgColor));
            selectedLayout.setVisibility(selectVisibility);

            progressIcon.setVisibility(progressVisibility);
            // The foreground color tints the progress icon and also colors the title text.
            ImageViewBindings.setImageTint(progressIcon, fgColor);

            progressBar.setVisibility(loadingVisibility);

            premiumIcon.setVisibility(premiumVisibility);

            ViewBindingAdapter.setBackground(titleText, Converters.convertColorToDrawable(bgColor));
            TextViewBindingAdapter.setText(titleText, filterName);
            titleText.setTextColor(fgColor);
        }
        // The tint comes from a resource, not the state, so it is applied only when bit 0x2 is
        // set, as after construction.
        if ((dirtyFlags & 0x2L) != 0) {
            ProgressBarBindings.setIndeterminateTint(progressBar, getColorFromResource(progressBar, R.color.white));
        }
    }

}
