/*
 * Holds a toolbar's views: a horizontal scroll view, a button container, thirteen LinearLayout
 * buttons and a VideoAudioMainTimelineView, plus two bindable state objects. Each button and the
 * timeline view can be reached under two field names that point to the same view object, assigned
 * together in the constructor. The states are read through getters and changed only through the
 * abstract setState and setEditor, which subclasses implement; setInitializationViewState just
 * forwards to setState.
 */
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

public abstract class MainToolbarBaseBinding extends ViewDataBinding {

    /**
     * The bound editor state. It stays null until setEditor runs, and getEditor returns whatever
     * was last stored.
     */
    @Bindable
    protected MainViewState mEditor;

    /**
     * The bound initialization state, stored by setState and returned by
     * getInitializationViewState.
     */
    @Bindable
    protected InitializationViewState mState;

    @NonNull
    public final HorizontalScrollView scrollView;

    @NonNull
    public final LinearLayout buttonVideoAlign;
    /**
     * The same view object as buttonVideoAlign, assigned from the same constructor argument. Every
     * other unannotated button field pairs with its buttonVideo field in the same way.
     */
    public final LinearLayout buttonAlignment;

    @NonNull
    public final LinearLayout buttonVideoAspect;
    public final LinearLayout buttonRatio;

    @NonNull
    public final LinearLayout buttonVideoBackground;
    public final LinearLayout buttonBackground;

    @NonNull
    public final LinearLayout buttonVideoBlur;
    public final LinearLayout buttonBlur;

    @NonNull
    public final LinearLayout buttonVideoCrop;
    public final LinearLayout buttonCrop;

    @NonNull
    public final LinearLayout buttonVideoFilter;
    public final LinearLayout buttonFilter;

    @NonNull
    public final LinearLayout buttonVideoFlip;
    public final LinearLayout buttonFlip;

    @NonNull
    public final LinearLayout buttonVideoMusic;
    public final LinearLayout buttonMusic;

    @NonNull
    public final LinearLayout buttonVideoRotate;
    public final LinearLayout buttonRotate;

    @NonNull
    public final LinearLayout buttonVideoSpeed;
    public final LinearLayout buttonSpeed;

    @NonNull
    public final LinearLayout buttonVideoSticker;
    public final LinearLayout buttonSticker;

    @NonNull
    public final LinearLayout buttonVideoText;
    public final LinearLayout buttonText;

    @NonNull
    public final LinearLayout buttonVideoVolume;
    public final LinearLayout buttonVolume;

    @NonNull
    public final LinearLayout layoutButtons;

    @NonNull
    public final VideoAudioMainTimelineView timelineView;
    /**
     * The same view as timelineView; both fields are assigned from the one constructor argument.
     */
    public final VideoAudioMainTimelineView videoAudioMainTimelineView;

    /**
     * Parameters follow the field names, not the layout's slot order; the subclass maps each slot
     * to its parameter. Each alias field is assigned right after its primary field from the same
     * argument. Changing one of those assignments without the other would make the two names refer
     * to different views.
     */
    protected MainToolbarBaseBinding(final Object bindingComponent, final View root, final int localFieldCount, final HorizontalScrollView scrollView, final LinearLayout buttonVideoAlign, final LinearLayout buttonVideoAspect, final LinearLayout buttonVideoBackground, final LinearLayout buttonVideoBlur, final LinearLayout buttonVideoCrop, final LinearLayout buttonVideoFilter, final LinearLayout buttonVideoFlip, final LinearLayout buttonVideoMusic, final LinearLayout buttonVideoRotate, final LinearLayout buttonVideoSpeed, final LinearLayout buttonVideoSticker, final LinearLayout buttonVideoText, final LinearLayout buttonVideoVolume, final LinearLayout layoutButtons, final VideoAudioMainTimelineView timelineView) {

        super(bindingComponent, root, localFieldCount);

        this.scrollView = scrollView;
        this.buttonVideoAlign = buttonVideoAlign;
        this.buttonAlignment = buttonVideoAlign;
        this.buttonVideoAspect = buttonVideoAspect;
        this.buttonRatio = buttonVideoAspect;
        this.buttonVideoBackground = buttonVideoBackground;
        this.buttonBackground = buttonVideoBackground;
        this.buttonVideoBlur = buttonVideoBlur;
        this.buttonBlur = buttonVideoBlur;
        this.buttonVideoCrop = buttonVideoCrop;
        this.buttonCrop = buttonVideoCrop;
        this.buttonVideoFilter = buttonVideoFilter;
        this.buttonFilter = buttonVideoFilter;
        this.buttonVideoFlip = buttonVideoFlip;
        this.buttonFlip = buttonVideoFlip;
        this.buttonVideoMusic = buttonVideoMusic;
        this.buttonMusic = buttonVideoMusic;
        this.buttonVideoRotate = buttonVideoRotate;
        this.buttonRotate = buttonVideoRotate;
        this.buttonVideoSpeed = buttonVideoSpeed;
        this.buttonSpeed = buttonVideoSpeed;
        this.buttonVideoSticker = buttonVideoSticker;
        this.buttonSticker = buttonVideoSticker;
        this.buttonVideoText = buttonVideoText;
        this.buttonText = buttonVideoText;
        this.buttonVideoVolume = buttonVideoVolume;
        this.buttonVolume = buttonVideoVolume;
        this.layoutButtons = layoutButtons;
        this.timelineView = timelineView;
        this.videoAudioMainTimelineView = timelineView;

    }

    public MainViewState getEditor() {
        return mEditor;
    }

    // MainControllerView reads and sets the state under this name.
    public InitializationViewState getInitializationViewState() {
        return mState;
    }

    /**
     * Goes through setState, so the subclass's dirty marking and rebind request run exactly as for
     * a direct setState call.
     */
    public void setInitializationViewState(@Nullable InitializationViewState state) {
        setState(state);
    }

    /**
     * Implementations must store the value in mState, because getInitializationViewState reads
     * only that field.
     */
    public abstract void setState(@Nullable final InitializationViewState state);

    /**
     * Implementations must store the value in mEditor for getEditor to return it.
     */
    public abstract void setEditor(@Nullable final MainViewState editor);

}
