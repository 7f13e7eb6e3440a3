/*
 * Binds the main editor screen. The 35 slots from mapBindings are cast into MainViewBinding
 * fields, and two variables drive the views: a MainViewState and an InitializationViewState.
 * setState and setViewModel store the value, set their own dirty bit and request a rebind.
 * executeBindings then snapshots and clears the bits under the lock. It reads getters only for the
 * variables whose bit, or the invalidate-all bit, is set, and applies visibilities, card size,
 * controller state and subtitle clickability. View writes happen only there, so several setter
 * calls can share one pass.
 */
package com.elvalia.videoeditor.lib.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.appbar.AppBarLayout;
import com.elvalia.sticker.StickerFrameLayout;
import com.elvalia.videoeditor.lib.BR;
import com.elvalia.videoeditor.lib.R;
import com.elvalia.videoeditor.lib.arch.ui.main.InitializationViewState;
import com.elvalia.videoeditor.lib.arch.ui.main.MainViewState;
import com.elvalia.videoeditor.lib.arch.ui.main.views.edittimeline.EditTimelineView;
import com.elvalia.videoeditor.lib.arch.ui.main.views.maincontrollerview.MainControllerView;
import com.elvalia.videoeditor.lib.arch.ui.main.views.videoalignmentview.VideoAlignmentView;
import com.elvalia.videoeditor.lib.arch.ui.main.views.videoaspectratioview.VideoAspectRatioView;
import com.elvalia.videoeditor.lib.arch.ui.main.views.videoblurview.VideoBlurView;
import com.elvalia.videoeditor.lib.arch.ui.main.views.videocropview.VideoCropView;
import com.elvalia.videoeditor.lib.arch.ui.main.views.videofilterview.VideoFilterView;
import com.elvalia.videoeditor.lib.arch.ui.main.views.videolabelview.VideoTextView;
import com.elvalia.videoeditor.lib.arch.ui.main.views.videopatternview.VideoPatternView;
import com.elvalia.videoeditor.lib.arch.ui.main.views.videospeedview.VideoSpeedView;
import com.elvalia.videoeditor.lib.arch.ui.main.views.videostickerview.VideoStickerView;
import com.elvalia.videoeditor.lib.arch.ui.main.views.videovolumeview.VideoVolumeView;
import com.elvalia.videoeditor.lib.view.SquareLayout;

public class ActivityMainBinding extends MainViewBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 9 to 34 are found by id. Slots 0 to 8 are the tagged views whose tags the
        // constructor clears below.
        sViewsWithIds.put(R.id.imageViewBack, 9);
        sViewsWithIds.put(R.id.mainActivityBannerAd, 10);
        sViewsWithIds.put(R.id.layoutVideoPlayerContainer, 11);
        sViewsWithIds.put(R.id.squareLayout, 12);
        sViewsWithIds.put(R.id.activity_main_frame_layout, 13);
        sViewsWithIds.put(R.id.sticker_view_container, 14);
        sViewsWithIds.put(R.id.buttonPlay, 15);
        sViewsWithIds.put(R.id.buttonPrevious, 16);
        sViewsWithIds.put(R.id.ad_remove, 17);
        sViewsWithIds.put(R.id.layoutBottomContainer, 18);
        sViewsWithIds.put(R.id.viewEditTimeline, 19);
        sViewsWithIds.put(R.id.videoCropView, 20);
        sViewsWithIds.put(R.id.videoAlignmentView, 21);
        sViewsWithIds.put(R.id.videoPatternView, 22);
        sViewsWithIds.put(R.id.videoStickerView, 23);
        sViewsWithIds.put(R.id.videoTextView, 24);
        sViewsWithIds.put(R.id.videoFilterView, 25);
        sViewsWithIds.put(R.id.videoSpeedView, 26);
        sViewsWithIds.put(R.id.videoBlurView, 27);
        sViewsWithIds.put(R.id.videoAspectRatioView, 28);
        sViewsWithIds.put(R.id.videoVolumeView, 29);
        sViewsWithIds.put(R.id.stickerKeyboardContainer, 30);
        sViewsWithIds.put(R.id.text_grid_fragment_container, 31);
        sViewsWithIds.put(R.id.pattern_fragment_container, 32);
        sViewsWithIds.put(R.id.stickerMarketContainer, 33);
        sViewsWithIds.put(R.id.containerSubscription, 34);
    }
    // views
    @NonNull
    private final FrameLayout containerLayout;
    @NonNull
    private final RelativeLayout bannerLayout;

    public ActivityMainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The size of 35 is one past the highest index, 34.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    private ActivityMainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the real view type in the layout, or construction fails with
        // ClassCastException.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[13]
            , (RelativeLayout) bindings[17]
            , (AppBarLayout) bindings[1]
            , (ImageView) bindings[15]
            , (ImageView) bindings[16]
            , (CardView) bindings[4]
            , (FrameLayout) bindings[34]
            , (LinearLayout) bindings[7]
            , (ImageView) bindings[9]
            , (RelativeLayout) bindings[18]
            , (RelativeLayout) bindings[5]
            , (RelativeLayout) bindings[11]
            , (FrameLayout) bindings[10]
            , (FrameLayout) bindings[32]
            , (SquareLayout) bindings[12]
            , (FrameLayout) bindings[30]
            , (FrameLayout) bindings[33]
            , (StickerFrameLayout) bindings[14]
            , (FrameLayout) bindings[31]
            , (AppCompatTextView) bindings[2]
            , (AppCompatTextView) bindings[3]
            , (VideoAlignmentView) bindings[21]
            , (VideoAspectRatioView) bindings[28]
            , (VideoBlurView) bindings[27]
            , (VideoCropView) bindings[20]
            , (VideoFilterView) bindings[25]
            , (VideoPatternView) bindings[22]
            , (VideoSpeedView) bindings[26]
            , (VideoStickerView) bindings[23]
            , (VideoTextView) bindings[24]
            , (VideoVolumeView) bindings[29]
            , (EditTimelineView) bindings[19]
            , (MainControllerView) bindings[8]
            );
        // These views were found through their binding tags. Clearing the tags leaves them free
        // once the views are stored.
        this.appBar.setTag(null);
        this.card.setTag(null);
        this.controlsBar.setTag(null);
        this.toolsLayout.setTag(null);
        // Slot 0 and slot 6 go into private fields of this class rather than the base.
        // bannerLayout is later driven by getBannerVisibility.
        this.containerLayout = (FrameLayout) bindings[0];
        this.containerLayout.setTag(null);
        this.bannerLayout = (RelativeLayout) bindings[6];
        this.bannerLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.controllerView.setTag(null);
        setRootTag(root);
        // The initial pass runs with bit 0x4 set, which both the 0x5 and 0x6 masks include, so
        // both variables are read.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ors. Pending variable bits are dropped, but 0x4 still
                // makes both branches run, so nothing is skipped.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction, because the field starts as all ones, and after any setter,
            // until a rebind clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setState(@Nullable MainViewState State) {
        // The field is written before the lock is taken. The bit is or-ed in, so a pending
        // viewModel bit survives: setViewModel followed by setState leaves 0x3.
        this.state = State;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Listeners hear about BR.state now, but requestRebind only schedules executeBindings, so
        // the views update later.
        notifyPropertyChanged(BR.state);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable InitializationViewState ViewModel) {
        // Mirrors setState, using bit 0x2 and BR.viewModel.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock. A setter that races the pass sets a
        // fresh bit and gets its own rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The variables are read once into locals, so the whole pass uses one value of each.
        MainViewState state = this.state;
        // If a variable is null, its views get these defaults. 0 equals View.VISIBLE, so a null
        // state shows every state-driven view and passes 0 and 0 to setLayoutSize.
        int stateGetAdVisibility = 0;
        int stateGetMainVisibility = 0;
        InitializationViewState viewModel = this.viewModel;
        int stateGetAspectRatioVisibility = 0;
        int stateGetSpaceHeight = 0;
        boolean viewModelIsReady = false;
        int stateGetMaxAspectSize = 0;
        int stateGetBannerVisibility = 0;
        int stateGetVideoTimelineVisibility = 0;

        // 0x5 is the state bit 0x1 plus the invalidate-all bit 0x4. After only setViewModel the
        // flags are 0x2, and 0x2 & 0x5 is 0, so the state getters are skipped.
        if ((dirtyFlags & 0x5L) != 0) {



                // A null state leaves the defaults above in place.
                if (state != null) {
                    // read state.getAdVisibility()
                    stateGetAdVisibility = state.getAdVisibility();
                    // read state.getMainVisibility()
                    stateGetMainVisibility = state.getMainVisibility();
                    // read state.getAspectRatioVisibility()
                    stateGetAspectRatioVisibility = state.getAspectRatioVisibility();
                    // read state.getSpaceHeight(getRoot().getContext())
                    stateGetSpaceHeight = state.getSpaceHeight(getRoot().getContext());
                    // read state.getMaxAspectSize()
                    stateGetMaxAspectSize = state.getMaxAspectSize();
                    // read state.getBannerVisibility()
                    stateGetBannerVisibility = state.getBannerVisibility();
                    // read state.getVideoTimelineVisibility()
                    stateGetVideoTimelineVisibility = state.getVideoTimelineVisibility();
                }
        }
        // 0x6 is the viewModel bit 0x2 plus the invalidate-all bit 0x4.
        if ((dirtyFlags & 0x6L) != 0) {



                // A null viewModel leaves viewModelIsReady false, which makes the subtitle not
                // clickable.
                if (viewModel != null) {
                    // read viewModel.isReady()
                    viewModelIsReady = viewModel.getIsReady();
                }
        }
        // The same mask as the read step, so views are only written when their values were
        // actually read this pass.
        if ((dirtyFlags & 0x5L) != 0) {

            this.appBar.setVisibility(stateGetMainVisibility);
            // getAspectRatioVisibility drives both the card and titleText, so they show and hide
            // together.
            this.card.setVisibility(stateGetAspectRatioVisibility);
            // The card is sized from getMaxAspectSize and getSpaceHeight, in that argument order.
            com.elvalia.videoeditor.lib.arch.ui.binding.ViewGroupSizeBindings.setLayoutSize(this.card, stateGetMaxAspectSize, stateGetSpaceHeight);
            this.controlsBar.setVisibility(stateGetAdVisibility);
            this.toolsLayout.setVisibility(stateGetVideoTimelineVisibility);
            this.bannerLayout.setVisibility(stateGetBannerVisibility);
            this.titleText.setVisibility(stateGetAspectRatioVisibility);
            // controllerView receives the whole state object, which may be null.
            this.controllerView.setViewState(state);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The subtitle accepts clicks only while the view model reports it is ready.
            this.subtitleText.setClickable(viewModelIsReady);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): state
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): invalidate all
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Routes by BR id. Passing the wrong type for a known id throws ClassCastException, and
        // unknown ids return false.
        if (com.elvalia.videoeditor.lib.BR.state == variableId) {
            setState((MainViewState) variable);
            return true;
        }
        if (com.elvalia.videoeditor.lib.BR.viewModel == variableId) {
            setViewModel((InitializationViewState) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the count is 0), so this is never asked to react.
        return false;
    }
}
