/*
 * Declares the view handles for the how-to screen layout and one variable, a
 * WhatsAppHowToFragment, that the concrete binding uses as the click target. A subclass passes the
 * views it has located to the protected constructor, which stores them in final fields, so each
 * view reference is fixed for the life of the binding. The fragment is held in mFragment, which is
 * written only through the abstract setFragment and read back by getFragment.
 */
package com.elvalia.videodownloaderlib.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.elvalia.videodownloaderlib.ui.whatsapp.WhatsAppHowToFragment;

public abstract class HowToWorkBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView closeImage;

  @NonNull
  public final TextView howToWorkExplanation;

  @NonNull
  public final TextView howToWorkTitle;

  @NonNull
  public final LinearLayout howToWorkView;

  @NonNull
  public final LinearLayout removeAds;

  @NonNull
  public final AppCompatImageView bellImage;

  @NonNull
  public final TextView settingsLabel;

  @NonNull
  public final TextView stepOneIndicator;

  @NonNull
  public final TextView stepOneText;

  @NonNull
  public final TextView stepTwoIndicator;

  @NonNull
  public final TextView stepTwoText;

  @NonNull
  public final CardView whatsappCard;

  @NonNull
  public final AppCompatImageView whatsappStatusImage;

  /**
   * Set only through setFragment; it is null until then, and it is null again if null is passed.
   */
  protected WhatsAppHowToFragment mFragment;

  /**
   * Views arrive in this parameter order, which differs from the field order above (bellImage
   * comes second), so a caller must follow this list, not the declarations.
   */
  protected HowToWorkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView closeImage, AppCompatImageView bellImage,
      TextView howToWorkExplanation, TextView howToWorkTitle, LinearLayout howToWorkView,
      LinearLayout removeAds, TextView settingsLabel, TextView stepOneIndicator,
      TextView stepOneText, TextView stepTwoIndicator, TextView stepTwoText, CardView whatsappCard,
      AppCompatImageView whatsappStatusImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeImage = closeImage;
    this.bellImage = bellImage;
    this.howToWorkExplanation = howToWorkExplanation;
    this.howToWorkTitle = howToWorkTitle;
    this.howToWorkView = howToWorkView;
    this.removeAds = removeAds;
    this.settingsLabel = settingsLabel;
    this.stepOneIndicator = stepOneIndicator;
    this.stepOneText = stepOneText;
    this.stepTwoIndicator = stepTwoIndicator;
    this.stepTwoText = stepTwoText;
    this.whatsappCard = whatsappCard;
    this.whatsappStatusImage = whatsappStatusImage;
  }

  public abstract void setFragment(@Nullable WhatsAppHowToFragment fragment);

  public WhatsAppHowToFragment getFragment() {
    return mFragment;
  }
}
