package com.elvalia.videoeditor.lib.binding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.elvalia.videoeditor.lib.arch.ui.main.InitializationViewState;
import com.elvalia.videoeditor.lib.arch.ui.main.MainViewState;
import com.elvalia.videoeditor.lib.arch.ui.main.views.videoaudiocombinerview.VideoAudioMainTimelineView;

/**
 * Base for the main toolbar binding. It holds the tool buttons, their scroll container and the
 * timeline as final fields, plus two bindable variables set through setState and setEditor.
 */
public abstract class MainToolbarBaseBinding extends ViewDataBinding {

    /**
     * In MainToolbarBinding this drives the scroll view's visibility and the timeline's
     * visibility.
     */
    @Bindable
    protected MainViewState mEditor;

    /**
     * In MainToolbarBinding this drives whether the button row's children are clickable and the
     * row's alpha.
     */
    @Bindable
    protected InitializationViewState mState;

    @NonNull
    public final HorizontalScrollView scrollView;

    @NonNull
    public final LinearLayout buttonVideoAlign;

    @NonNull
    public final LinearLayout buttonVideoAspect;

    @NonNull
    public final LinearLayout buttonVideoBackground;

    @NonNull
    public final LinearLayout buttonVideoBlur;

    @NonNull
    public final LinearLayout buttonVideoCrop;

    @NonNull
    public final LinearLayout buttonVideoFilter;

    @NonNull
    public final LinearLayout buttonVideoFlip;

    @NonNull
    public final LinearLayout buttonVideoMusic;

    @NonNull
    public final LinearLayout buttonVideoRotate;

    @NonNull
    public final LinearLayout buttonVideoSpeed;

    @NonNull
    public final LinearLayout buttonVideoSticker;

    @NonNull
    public final LinearLayout buttonVideoText;

    @NonNull
    public final LinearLayout buttonVideoVolume;

    @NonNull
    public final LinearLayout layoutButtons;

    @NonNull
    public final VideoAudioMainTimelineView timelineView;

    /**
     * Fourteen LinearLayout parameters run in a row. A swapped argument still compiles but wires
     * the wrong button.
     */
    protected MainToolbarBaseBinding(final Object bindingComponent, final View root, final int localFieldCount, final HorizontalScrollView scrollView, final LinearLayout buttonVideoAlign, final LinearLayout buttonVideoAspect, final LinearLayout buttonVideoBackground, final LinearLayout buttonVideoBlur, final LinearLayout buttonVideoCrop, final LinearLayout buttonVideoFilter, final LinearLayout buttonVideoFlip, final LinearLayout buttonVideoMusic, final LinearLayout buttonVideoRotate, final LinearLayout buttonVideoSpeed, final LinearLayout buttonVideoSticker, final LinearLayout buttonVideoText, final LinearLayout buttonVideoVolume, final LinearLayout layoutButtons, final VideoAudioMainTimelineView timelineView) {

        super(bindingComponent, root, localFieldCount);

        this.scrollView = scrollView;
        this.buttonVideoAlign = buttonVideoAlign;
        this.buttonVideoAspect = buttonVideoAspect;
        this.buttonVideoBackground = buttonVideoBackground;
        this.buttonVideoBlur = buttonVideoBlur;
        this.buttonVideoCrop = buttonVideoCrop;
        this.buttonVideoFilter = buttonVideoFilter;
        this.buttonVideoFlip = buttonVideoFlip;
        this.buttonVideoMusic = buttonVideoMusic;
        this.buttonVideoRotate = buttonVideoRotate;
        this.buttonVideoSpeed = buttonVideoSpeed;
        this.buttonVideoSticker = buttonVideoSticker;
        this.buttonVideoText = buttonVideoText;
        this.buttonVideoVolume = buttonVideoVolume;
        this.layoutButtons = layoutButtons;
        this.timelineView = timelineView;

    }

    /**
     * Null is accepted. MainToolbarBinding then falls back to zero defaults.
     */
    public abstract void setState(@Nullable final InitializationViewState state);

    public abstract void setEditor(@Nullable final MainViewState editor);

}
