/*
 * Abstract binding for a font list item. It exposes the card, container and root layout views as
 * public final fields that are assigned once in the constructor. It holds the bound
 * FontsMarketItemViewState in mFont, which a subclass writes through setFont and callers read back
 * through getFont.
 */
package net.elvalia.marketlibrary.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import net.elvalia.marketlibrary.ui.list.fonts.FontsMarketItemViewState;

public abstract class FontItemBinding extends ViewDataBinding {
@NonNull
public final CardView cardView;
  @NonNull
  public final RelativeLayout containerLayout;
  @NonNull
  public final LinearLayout rootLayout;
  /**
   * Null until setFont runs, and getFont returns it as stored.
   */
  protected FontsMarketItemViewState mFont;

  protected FontItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cardView, RelativeLayout containerLayout, LinearLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.containerLayout = containerLayout;
    this.rootLayout = rootLayout;
  }

  public abstract void setFont(@Nullable FontsMarketItemViewState font);

  @Nullable
  public FontsMarketItemViewState getFont() {
    return mFont;
  }

}
