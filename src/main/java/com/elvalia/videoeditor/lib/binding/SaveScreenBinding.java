/*
 * Binds the save screen layout to a SaveVideoActivityViewState. The public constructor gathers
 * nineteen slots with mapBindings (slots 0 to 5 are tagged views, 6 to 18 come from the ID map),
 * and the private constructor casts them into the base fields and four private containers.
 * setViewModel, also reached through setVariable, stores the state, raises bit 0x1 and schedules a
 * rebind. executeBindings then reads every value from the state at once and applies it to the
 * views' clickability, visibility, progress, label and alpha. invalidateAll raises bit 0x2, so the
 * views are refreshed even without a new state.
 */
package com.elvalia.videoeditor.lib.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.videoeditor.lib.Constants;
import com.elvalia.videoeditor.lib.R;
import com.elvalia.videoeditor.lib.arch.ui.binding.ProgressBindings;
import com.elvalia.videoeditor.lib.arch.ui.binding.ViewGroupBindings;
import com.elvalia.videoeditor.lib.arch.ui.save.SaveVideoActivityViewState;
import com.elvalia.videoeditor.lib.util.CircularProgressBar;

public class SaveScreenBinding extends AbstractSaveScreenBinding {

    // Included
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    @NonNull
    private final LinearLayout saveContainer;
    @NonNull
    private final RelativeLayout progressContainer;
    @NonNull
    private final LinearLayout sharePanel;
    @NonNull
    private final LinearLayout adContainer;

    /**
     * Slot 7 goes to indicateText and slot 18 to nativeAdContainer; the ImageView entries reach
     * the base constructor in its own parameter order, not in slot order.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        viewIdMap.put(R.id.imageViewBack, 6);
        viewIdMap.put(R.id.textViewConvertingVideo, 7);
        viewIdMap.put(R.id.imageViewHome, 8);
        viewIdMap.put(R.id.imageViewOther, 9);
        viewIdMap.put(R.id.imageViewInstagram, 10);
        viewIdMap.put(R.id.imageViewFacebook, 11);
        viewIdMap.put(R.id.imageViewYoutube, 12);
        viewIdMap.put(R.id.imageViewWhatsapp, 13);
        viewIdMap.put(R.id.imageViewMessenger, 14);
        viewIdMap.put(R.id.imageViewTwitter, 15);
        viewIdMap.put(R.id.imageViewMail, 16);
        viewIdMap.put(R.id.imageViewTikTok, 17);
        viewIdMap.put(R.id.nativeAdContainerSave, 18);
    }

    /**
     * Bit 0x1 means the view state was replaced and bit 0x2 means a full invalidation; the initial
     * -1 sets both.
     */
    private long mDirtyFlags = -1;

    public SaveScreenBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, includedLayouts, viewIdMap));
    }

    private SaveScreenBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[6]
                , (ImageView) bindings[11]
                , (ImageView) bindings[8]
                , (ImageView) bindings[10]
                , (ImageView) bindings[16]
                , (ImageView) bindings[14]
                , (ImageView) bindings[9]
                , (ImageView) bindings[2]
                , (ImageView) bindings[17]
                , (ImageView) bindings[15]
                , (ImageView) bindings[13]
                , (ImageView) bindings[12]
                , (LinearLayout) bindings[18]
                , (CircularProgressBar) bindings[4]
                , (AppCompatTextView) bindings[7]);

        // Slots 2 and 4 (the video image and progress bar) are tagged in the layout, so their tags
        // are cleared along with those of the four containers, while the ID-mapped views are left
        // alone.
        this.videoImage.setTag(null);
        this.saveContainer = (LinearLayout) bindings[0];
        this.saveContainer.setTag(null);
        this.progressContainer = (RelativeLayout) bindings[1];
        this.progressContainer.setTag(null);
        this.sharePanel = (LinearLayout) bindings[3];
        this.sharePanel.setTag(null);
        this.adContainer = (LinearLayout) bindings[5];
        this.adContainer.setTag(null);
        this.progressBar.setTag(null);
        setRootTag(root);

        // Invalidate
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 2 rather than OR-ing it, so a pending 0x1 is replaced; executeBindings still
            // rereads the whole state because both bits pass the same 0x3 test.
            mDirtyFlags = 2L;
        }

        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable SaveVideoActivityViewState viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }

        // Notifies observers under the Constants.viewModel id, the same id that setVariable
        // accepts.
        notifyPropertyChanged(Constants.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are copied and reset under the lock, so a change that arrives during binding
            // marks a fresh rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // view model values
        SaveVideoActivityViewState viewModel = this.viewModel;

        // These defaults stay when the state is null. The ad container then gets alpha 0 and
        // unclickable children, the progress bar shows 0 with a null title, and the video image is
        // not clickable. Visibility 0 (View.VISIBLE) shows both the share panel and the progress
        // container.
        boolean adContainerClickable = false;
        float adAlpha = 0.0f;

        int sharePanelVisibility = 0;
        int progressContainerVisibility = 0;
        int progressPercent = 0;
        boolean progressButtonEnabled = false;
        String progressText = null;

        // Either bit triggers the same full refresh. For example, after construction the flags are
        // 2, and 2 & 3 = 2, so the views are set from the current state or from the defaults
        // above.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                adContainerClickable = viewModel.isAdContainerClickable();
                progressPercent = viewModel.getProgressPercent();
                progressButtonEnabled = viewModel.isProgressButtonEnabled();
                progressContainerVisibility = viewModel.getProgressContainerVisibility();
                adAlpha = viewModel.getAdContainerAlpha();
                sharePanelVisibility = viewModel.getSharePanelVisibility();
                progressText = viewModel.getProgressText();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // button clickability
            this.videoImage.setClickable(progressButtonEnabled);

            // progress container visibility
            this.progressContainer.setVisibility(progressContainerVisibility);

            // share panel visibility
            this.sharePanel.setVisibility(sharePanelVisibility);

            // ad container
            ViewGroupBindings.setChildrenClickable(this.adContainer, adContainerClickable);

            // progress
            ProgressBindings.bindProgress(this.progressBar, progressPercent);

            this.progressBar.setTitle(progressText);

            // ad Alpha
            if (getBuildSdkInt() >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                this.adContainer.setAlpha(adAlpha);
            }

        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the viewModel id is accepted; any other id returns false and leaves the binding
        // unchanged.
        if (com.elvalia.videoeditor.lib.Constants.viewModel == variableId) {
            setViewModel((SaveVideoActivityViewState) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
