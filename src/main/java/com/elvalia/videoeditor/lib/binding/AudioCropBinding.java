/*
 * Abstract data-binding base for the audio crop panel. It holds final references to a crop range
 * view, delete, done and mute image buttons, a volume seek bar and a title text. It declares no
 * binding variables, and its constructor only forwards the base arguments and stores the views.
 */
package com.elvalia.videoeditor.lib.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.elvalia.videoeditor.lib.arch.ui.audiocrop.AudioCropRangeView;

public abstract class AudioCropBinding extends ViewDataBinding {

    // fields
    public final AudioCropRangeView cropRangeView;
    /**
     * Both range-view fields come from the same constructor argument, so they always point to one
     * view object.
     */
    public final AudioCropRangeView audioCropRangeView;
    public final ImageView audioDeleteButton;
    public final ImageView cropDoneButton;
    public final ImageView volumeMuteButton;
    public final AppCompatSeekBar volumeSeekBar;
    public final AppCompatTextView audioTitleText;

    protected AudioCropBinding(Object bindingComponent, View root, int localFieldCount
                               , AudioCropRangeView cropRangeView
                               , ImageView audioDeleteButton
                               , ImageView cropDoneButton
                               , ImageView volumeMuteButton
                               , AppCompatSeekBar volumeSeekBar
                               , AppCompatTextView audioTitleText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.cropRangeView = cropRangeView;
        // Assigned the same reference as cropRangeView on the line above.
        this.audioCropRangeView = cropRangeView;
        this.audioDeleteButton = audioDeleteButton;
        this.cropDoneButton = cropDoneButton;
        this.volumeMuteButton = volumeMuteButton;
        this.volumeSeekBar = volumeSeekBar;
        this.audioTitleText = audioTitleText;
    }
}
