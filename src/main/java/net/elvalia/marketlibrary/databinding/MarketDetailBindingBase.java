/*
 * Abstract base for the font detail binding. It holds the detail screen's views as public final
 * fields and the current FontMarketDetailFragmentViewState. The subclass implements
 * setFontDetailViewState and passes the mapped views into this constructor in parameter order.
 */
package net.elvalia.marketlibrary.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

import net.elvalia.marketlibrary.ui.detail.fonts.FontMarketDetailFragmentViewState;

public abstract class MarketDetailBindingBase extends ViewDataBinding {

  public final AppBarLayout appBarLayout;
  public final Guideline guideStart;
  public final Guideline guideEnd;
  public final AppCompatImageView imageViewBack;
  public final LinearLayout detailContainer;
  public final AppCompatTextView titleText;
  public final Toolbar toolbarMarketDetail;

  /**
   * This is protected so that the subclass setter and executeBindings can use it without the
   * getter.
   */
  protected FontMarketDetailFragmentViewState fontDetailViewState;

  /**
   * The two Guideline parameters share a type, so their order against the subclass's super call is
   * the only thing that decides which guideline each field receives.
   */
  protected MarketDetailBindingBase(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appBarLayout, Guideline guideStart, Guideline guideEnd, AppCompatImageView imageViewBack, LinearLayout detailContainer, AppCompatTextView titleText, Toolbar toolbarMarketDetail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.guideStart = guideStart;
    this.guideEnd = guideEnd;
    this.imageViewBack = imageViewBack;
    this.detailContainer = detailContainer;
    this.titleText = titleText;
    this.toolbarMarketDetail = toolbarMarketDetail;
  }

  public FontMarketDetailFragmentViewState getFontDetailViewState() {
    return fontDetailViewState;
  }

  public abstract void setFontDetailViewState(FontMarketDetailFragmentViewState fontDetailViewState);

}
