/*
 * Holds five views as public final fields: two floating action buttons, a TabLayout, a
 * VideoCropRangeView and a VideoCropSplitView. All are stored once in the constructor, after the
 * base ViewDataBinding is set up.
 */
package com.elvalia.videoeditor.lib.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.elvalia.videoeditor.lib.arch.ui.main.views.videocropview.range.VideoCropRangeView;
import com.elvalia.videoeditor.lib.arch.ui.main.views.videocropview.split.VideoCropSplitView;

public abstract class CropBaseBinding extends ViewDataBinding {

    @NonNull
    public final FloatingActionButton buttonApply;

    @NonNull
    public final FloatingActionButton buttonCancel;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final VideoCropRangeView videoCropView;

    @NonNull
    public final VideoCropSplitView videoSplitView;

    /**
     * Each argument is stored unchanged. The subclass decides which mapped view goes to which
     * parameter, so its casts must follow this parameter order.
     */
    protected CropBaseBinding(final Object bindingComponent, final View root, final int localFieldCount, final FloatingActionButton buttonApply, final FloatingActionButton buttonCancel, final TabLayout tabLayout, final VideoCropRangeView videoCropView, final VideoCropSplitView videoSplitView) {

        super(bindingComponent, root, localFieldCount);

        this.buttonApply = buttonApply;
        this.buttonCancel = buttonCancel;
        this.tabLayout = tabLayout;
        this.videoCropView = videoCropView;
        this.videoSplitView = videoSplitView;

    }

}
