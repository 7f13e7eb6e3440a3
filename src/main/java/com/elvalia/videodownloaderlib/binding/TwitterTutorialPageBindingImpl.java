/*
 * Binds one tutorial page from its view state, which supplies the instruction text, an icon
 * drawable and visibilities for a tap hint and three dots; executeBindings applies them all
 * together. The dirty mask uses bit 2 for the view state and bit 4 for a full rebind, and every
 * view update is gated on mask 6. The fragment variable is stored so callers can read it back, but
 * it plays no part in binding.
 */
package com.elvalia.videodownloaderlib.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.elvalia.videodownloaderlib.BindingVariables;
import com.elvalia.videodownloaderlib.R;
import com.elvalia.videodownloaderlib.ui.tutorial.twitter.TwitterVideoDownloadTutorialViewState;
import com.elvalia.videodownloaderlib.ui.tutorial.twitter.TwitterVideoDownloadTutorialPageFragment;
import com.elvalia.videodownloaderlib.util.views.ViewExtensionsKt;

public class TwitterTutorialPageBindingImpl extends TwitterTutorialPageBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps the spacer and the card container, which carry no binding tag, to slots 7 and 8.
     */
    private static final SparseIntArray viewsWithIds;
    private long dirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.extraSpace, 7);
        sparseIntArray.put(R.id.page_container, 8);
    }

    public TwitterTutorialPageBindingImpl(DataBindingComponent component, View root) {
        // Nine slots: the root at 0, the title and the five images at 1 to 6, and the two
        // id-mapped views at 7 and 8.
        this(component, root, ViewDataBinding.mapBindings(component, root, 9, includes, viewsWithIds));
    }

    private TwitterTutorialPageBindingImpl(DataBindingComponent component, View root, Object[] objects) {
        // Slot order does not follow the field names: slot 5 becomes firstImage, 3 secondImage, 2
        // thirdImage, 4 fourthImage, 6 fifthImage and 1 the title.
        super(component, root, 0, (AppCompatImageView) objects[5], (View) objects[7], (AppCompatImageView) objects[3], (AppCompatImageView) objects[2], (CardView) objects[8], (AppCompatImageView) objects[4], (AppCompatImageView) objects[6], (TextView) objects[1]);
        // Only the root, the title and the five images have their tags cleared; extraSpace and
        // pageContainer were located by id.
        this.firstImage.setTag(null);
        this.secondImage.setTag(null);
        this.thirdImage.setTag(null);
        this.rootLayout = (ConstraintLayout) objects[0];
        this.rootLayout.setTag(null);
        this.fourthImage.setTag(null);
        this.fifthImage.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 lies inside mask 6, so it alone brings every view update in the next pass.
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void setFragment(TwitterVideoDownloadTutorialPageFragment fragment) {
        // Unlike setViewModel, this sets no dirty bit, sends no notification and requests no
        // rebind.
        this.fragment = fragment;
    }

    @Override
    public void setViewModel(TwitterVideoDownloadTutorialViewState viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 2 also lies inside mask 6. For example, a setViewModel call after the first pass
            // leaves flags at 2; 2 & 6 is 2, so the whole page is rebound.
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long j2;
        int i;
        int i2;
        int i3;
        int i4;
        String twitterTutorialViewStateInstructionText;
        Drawable drawable;
        synchronized (this) {
            j2 = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        TwitterVideoDownloadTutorialViewState twitterTutorialViewState = this.viewModel;
        long j3 = j2 & 6;
        // A null view state leaves every visibility at 0, which is View.VISIBLE, and the drawable
        // and text null, so all dots and the hint show with no icon and no text.
        if (j3 == 0 || twitterTutorialViewState == null) {
            i = 0;
            i2 = 0;
            i3 = 0;
            i4 = 0;
            drawable = null;
            twitterTutorialViewStateInstructionText = null;
        } else {
            i2 = twitterTutorialViewState.getDotVisibility(2);
            i3 = twitterTutorialViewState.getDotVisibility(1);
            i4 = twitterTutorialViewState.getTapHintVisibility();
            i = twitterTutorialViewState.getDotVisibility(0);
            // The icon and the instruction text are both resolved against the root view's context.
            drawable = twitterTutorialViewState.getIconDrawable(this.getRoot().getContext());
            twitterTutorialViewStateInstructionText = twitterTutorialViewState.getInstructionText(this.getRoot().getContext());
        }
        if (j3 != 0) {
            // The first image is the tap hint, driven by getTapHintVisibility.
            this.firstImage.setVisibility(i4);
            // secondImage, fourthImage and fifthImage take getDotVisibility with 0, 1 and 2. The
            // third image gets only a drawable, and its visibility is never bound here.
            this.secondImage.setVisibility(i);
            ViewExtensionsKt.setDrawable(this.thirdImage, drawable);
            this.fourthImage.setVisibility(i3);
            this.fifthImage.setVisibility(i2);
            TextViewBindingAdapter.setText(this.titleView, twitterTutorialViewStateInstructionText);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The fragment id is accepted and returns true, although binding never reads that
        // variable.
        boolean variableSet = true;
        if (BindingVariables.viewModel == variableId) {
            setViewModel((TwitterVideoDownloadTutorialViewState) variable);
        } else if (BindingVariables.fragment == variableId) {
            setFragment((TwitterVideoDownloadTutorialPageFragment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, so only setViewModel and invalidateAll schedule passes.
        return false;
    }
}
