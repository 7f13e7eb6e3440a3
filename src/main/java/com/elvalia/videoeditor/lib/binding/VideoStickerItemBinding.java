/*
 * Base binding for one sticker list item. It exposes an icon image and a RangeSeekBar and holds
 * the bindable StickerItemViewState. setItem is left abstract, and getItem returns whatever value
 * the protected item field currently holds.
 */
package com.elvalia.videoeditor.lib.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.elvalia.videoeditor.lib.arch.ui.main.views.videostickerview.StickerItemViewState;
import com.elvalia.videoeditor.lib.util.RangeSeekBar;

public abstract class VideoStickerItemBinding extends ViewDataBinding
{
    // views
    @NonNull
    public final ImageView iconImage;

    /**
     * A RangeSeekBar from com.elvalia.videoeditor.lib.util; no binding is shown that fills
     * it.
     */
    @NonNull
    public final RangeSeekBar seekBar;

    // states
    @Bindable
    protected StickerItemViewState item;

    protected VideoStickerItemBinding(
            Object bindingComponent,
            View root,
            int localFieldCount,
            @NonNull ImageView iconImage,
            @NonNull RangeSeekBar seekBar
    )
    {
        // localFieldCount goes straight to ViewDataBinding, and both view references are stored
        // after the super call.
        super(bindingComponent, root, localFieldCount);
        this.iconImage = iconImage;
        this.seekBar = seekBar;
    }

    /**
     * This returns null until a subclass's setItem has stored an item.
     */
    public StickerItemViewState getItem()
    {
        return item;
    }

    /**
     * This is nullable, so after setItem(null) getItem may return null and callers must handle
     * that.
     */
    public abstract void setItem(@Nullable StickerItemViewState item);
}
