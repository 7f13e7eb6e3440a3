/*
 * Abstract binding for a sticker list item. The card, thumbnail, root and content layout views are
 * public final fields assigned once in the constructor. mSticker holds the bound
 * StickerMarketItemViewState, which a subclass writes through setSticker and getSticker reads
 * back.
 */
package net.elvalia.marketlibrary.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import net.elvalia.marketlibrary.ui.list.sticker.StickerMarketItemViewState;

public abstract class StickerItemBinding extends ViewDataBinding {
@NonNull
public final CardView cardView;
  @NonNull
  public final AppCompatImageView thumbView;
  @NonNull
  public final ConstraintLayout rootLayout;
  @NonNull
  public final LinearLayout contentLayout;
  /**
   * Null until setSticker runs; the implementation reads it during executeBindings.
   */
  protected StickerMarketItemViewState mSticker;

  protected StickerItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, AppCompatImageView thumbView, ConstraintLayout rootLayout,
      LinearLayout contentLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.thumbView = thumbView;
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
  }

  public abstract void setSticker(@Nullable StickerMarketItemViewState sticker);

  @Nullable
  public StickerMarketItemViewState getSticker() {
    return mSticker;
  }

}
