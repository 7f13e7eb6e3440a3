/*
 * Binds the image-crop layout: it locates its views once through mapBindings, then copies values
 * from a CropViewModel and an InputViewModel into them. mDirtyFlags records what must be
 * refreshed: 0x1 after setCropViewModel, 0x2 after setInputViewModel and 0x4 after invalidateAll.
 * Each setter raises its bit and calls requestRebind. executeBindings later takes and clears the
 * mask under the object lock, reads only the values whose bits are set and pushes them to text,
 * visibility and tint setters.
 */
package com.elvalia.croppylib.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.croppylib.R;
import com.elvalia.croppylib.model.CropViewModel;
import com.elvalia.croppylib.model.InputViewModel;

public class ImageCropBindingImpl extends ImageCropBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views found by id go to slots 8 to 15 of the bindings array; slots 0 to 7 hold the views
     * whose tags the constructor clears.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.CropIdResources.appBarLayout, 8);
        sViewsWithIds.put(R.CropIdResources.imageViewCancel, 9);
        sViewsWithIds.put(R.CropIdResources.layoutBitmapSizeDisplayer, 10);
        sViewsWithIds.put(R.CropIdResources.imageViewFlipVertical, 11);
        sViewsWithIds.put(R.CropIdResources.imageViewFlipHorizontal, 12);
        sViewsWithIds.put(R.CropIdResources.imageViewRotate, 13);
        sViewsWithIds.put(R.CropIdResources.cropView, 14);
        sViewsWithIds.put(R.CropIdResources.recyclerViewAspectRatios, 15);
    }

    // views
    private final CoordinatorLayout rootLayout;

    public ImageCropBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 16 is the length of the bindings array, one slot for each index from 0 through 15 used
        // by the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private ImageCropBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast index must match the slot where mapBindings placed that view, such as 14 for
        // cropView from sViewsWithIds; a mismatch throws ClassCastException or wires the wrong
        // view.
        super(bindingComponent, root, 0, (com.google.android.material.appbar.AppBarLayout) bindings[8],
                (android.widget.FrameLayout) bindings[4], (android.widget.ProgressBar) bindings[5],
                (androidx.appcompat.widget.AppCompatTextView) bindings[2], (androidx.appcompat.widget.AppCompatTextView) bindings[1],
                (com.elvalia.croppylib.cropview.CropView) bindings[14], (androidx.appcompat.widget.AppCompatImageView) bindings[3],
                (androidx.appcompat.widget.AppCompatImageView) bindings[9], (androidx.appcompat.widget.AppCompatImageView) bindings[12],
                (androidx.appcompat.widget.AppCompatImageView) bindings[11], (androidx.appcompat.widget.AppCompatImageView) bindings[13],
                (android.widget.LinearLayout) bindings[10], (android.widget.ProgressBar) bindings[7],
                (com.elvalia.aspectratiorecyclerviewlib.aspectratio.AspectRatioRecyclerView) bindings[15],
                (android.widget.FrameLayout) bindings[6]);
        this.loadingContainer.setTag(null);
        this.loadingProgressBar.setTag(null);
        this.titleText.setTag(null);
        this.descriptionText.setTag(null);
        this.overlayImageView.setTag(null);
        this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.cropProgressBar.setTag(null);
        this.contentContainer.setTag(null);
        // Links this binding to its root view so it can later be found from that view.
        setRootTag(root);
        // Raises the full-refresh bit so the first pass sets the texts, the visibilities and the
        // progress colors.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs: 0x4 alone still reruns every branch, since 0x4 &
                // 0x5 = 0x4 and 0x4 & 0x6 = 0x4 are both nonzero.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setCropViewModel(CropViewModel cropViewModel) {
        // The field is written before the bit is raised, so the pass that bit schedules reads the
        // new model.
        this.mCropViewModel = cropViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners on this binding with the id from CropBindingIds before the rebind is
        // scheduled.
        notifyPropertyChanged(com.elvalia.croppylib.CropBindingIds.cropViewModelId);
        super.requestRebind();
    }
    @Override
    public void setInputViewModel(InputViewModel inputViewModel) {
        this.mInputViewModel = inputViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.elvalia.croppylib.CropBindingIds.inputViewModelId);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the mask in one locked step means a setter that runs during this
            // pass raises its bit for the next pass, so that change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // cropViewModel != null
        boolean cropViewModelJavaLangObjectNull = false;
        // cropViewModel
        CropViewModel cropViewModel = mCropViewModel;
        // cropViewModel.getTitleText(getRoot().getContext())
        android.text.Spannable cropViewModelTitleText = null;
        // cropViewModel.getDescriptionText(getRoot().getContext())
        android.text.Spannable cropViewModelDescriptionText = null;
        // inputViewModel
        InputViewModel inputViewModel = mInputViewModel;
        // inputViewModel.getContainerVisibility()
        int inputViewModelContainerVisibility = 0;
        // inputViewModel != null
        boolean inputViewModelJavaLangObjectNull = false;
        // inputViewModel.getOverlayVisibility()
        int inputViewModelOverlayVisibility = 0;
        // root
        android.view.View root = null;
        // root.getContext()
        android.content.Context root_Context = null;

        // 0x5 covers a new crop model (0x1) or a full refresh (0x4); a new input model alone (0x2)
        // skips these reads.
        if ((dirtyFlags & 0x5L) != 0) {
            // cropViewModel != null
            cropViewModelJavaLangObjectNull = (cropViewModel) != (null);
            // With a null crop model both texts stay null and are written as null below, which
            // clears the two text views.
            if (cropViewModelJavaLangObjectNull) {
                // read root = getRoot()
                root = getRoot();
                // read root.getContext()
                root_Context = root.getContext();


                // read cropViewModel.getDescriptionText(getRoot().getContext())
                cropViewModelDescriptionText = cropViewModel.getDescriptionText(root_Context);
                // read cropViewModel.getTitleText(getRoot().getContext())
                cropViewModelTitleText = cropViewModel.getTitleText(root_Context);
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // read inputViewModel != null
            inputViewModelJavaLangObjectNull = (inputViewModel) != (null);
            // With a null input model both visibilities stay 0, which is View.VISIBLE, so the
            // containers and the overlay are shown.
            if (inputViewModelJavaLangObjectNull) {
                // read inputViewModel.getContainerVisibility()
                inputViewModelContainerVisibility = inputViewModel.getContainerVisibility();
                // read inputViewModel.getOverlayVisibility()
                inputViewModelOverlayVisibility = inputViewModel.getOverlayVisibility();
            }
        }
        // The loading and content containers get the same value from getContainerVisibility.
        if ((dirtyFlags & 0x6L) != 0) {
            this.loadingContainer.setVisibility(inputViewModelContainerVisibility);
            this.overlayImageView.setVisibility(inputViewModelOverlayVisibility);
            this.contentContainer.setVisibility(inputViewModelContainerVisibility);
        }
        // Only a full refresh reaches this block, so the setters never recolor the progress bars.
        if ((dirtyFlags & 0x4L) != 0) {
            com.elvalia.android_core.binding.ViewTintBindingAdapter.setProgressColor(this.loadingProgressBar, getColorFromResource(loadingProgressBar, R.color.white));
            com.elvalia.android_core.binding.ViewTintBindingAdapter.setProgressColor(this.cropProgressBar, getColorFromResource(cropProgressBar, R.color.progressBarColor));
        }
        if ((dirtyFlags & 0x5L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, cropViewModelTitleText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, cropViewModelDescriptionText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
