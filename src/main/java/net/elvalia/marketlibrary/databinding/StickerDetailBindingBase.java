/*
 * Abstract base for the sticker detail binding. It exposes that screen's views as public final
 * fields and holds the current StickerMarketDetailFragmentViewState. The subclass implements the
 * setter and supplies the mapped views to this constructor in parameter order.
 */
package net.elvalia.marketlibrary.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.imageview.ShapeableImageView;

import net.elvalia.marketlibrary.ui.detail.sticker.StickerMarketDetailFragmentViewState;

public abstract class StickerDetailBindingBase extends ViewDataBinding {

  public final Guideline guideEnd;
  public final Guideline guideStart;
  public final AppCompatImageView imageViewBack;
  public final ShapeableImageView thumbnailView;
  public final LinearLayout actionContainer;
  public final RelativeLayout downloadContainer;
  public final AppCompatTextView nameText;
  public final Toolbar toolbar;

  /**
   * This is protected so that the subclass setter and executeBindings can use it directly.
   */
  protected StickerMarketDetailFragmentViewState stickerDetailViewState;

  /**
   * guideEnd comes before guideStart in this parameter list, and both are Guideline, so the
   * subclass's argument order alone decides which view each field gets.
   */
  protected StickerDetailBindingBase(Object _bindingComponent, View _root, int _localFieldCount, Guideline guideEnd, Guideline guideStart, AppCompatImageView imageViewBack, ShapeableImageView thumbnailView, LinearLayout actionContainer, RelativeLayout downloadContainer, AppCompatTextView nameText, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideEnd = guideEnd;
    this.guideStart = guideStart;
    this.imageViewBack = imageViewBack;
    this.thumbnailView = thumbnailView;
    this.actionContainer = actionContainer;
    this.downloadContainer = downloadContainer;
    this.nameText = nameText;
    this.toolbar = toolbar;
  }

  public StickerMarketDetailFragmentViewState getStickerDetailViewState() {
    return stickerDetailViewState;
  }

  public abstract void setStickerDetailViewState(StickerMarketDetailFragmentViewState stickerDetailViewState);

}
