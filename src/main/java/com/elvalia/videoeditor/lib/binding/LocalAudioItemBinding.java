/*
 * Base binding for a row in the local music list. It exposes a title text and two image views, and
 * holds the bindable AudioSelectionMyMusicItemViewState. A subclass implements setItem and fills
 * these views, plus its own private texts, from the item.
 */
package com.elvalia.videoeditor.lib.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.elvalia.videoeditor.lib.arch.ui.audioselection.local.AudioSelectionMyMusicItemViewState;

public abstract class LocalAudioItemBinding extends ViewDataBinding
{
    // views
    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final ImageView iconImage;

    /**
     * thumbnailImage is the image whose visibility the subclass binds from the item.
     */
    @NonNull
    public final ImageView thumbnailImage;

    // states
    @Bindable
    protected AudioSelectionMyMusicItemViewState item;

    protected LocalAudioItemBinding(
            Object bindingComponent,
            View root,
            int localFieldCount,
            @NonNull AppCompatTextView titleText,
            @NonNull ImageView iconImage,
            @NonNull ImageView thumbnailImage
    )
    {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.thumbnailImage = thumbnailImage;
    }

    public AudioSelectionMyMusicItemViewState getItem()
    {
        return item;
    }

    /**
     * A null item is accepted. The subclass then writes null drawables and text and visibility 0
     * on the next pass.
     */
    public abstract void setItem(@Nullable AudioSelectionMyMusicItemViewState item);
}
