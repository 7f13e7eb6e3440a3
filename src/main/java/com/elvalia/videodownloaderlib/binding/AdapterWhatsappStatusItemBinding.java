/*
 * Binds one WhatsApp status cell from two variables: the item state and the thumbnail handler.
 * Each setter marks its dirty bit (0x1 item, 0x2 handler), raises its id and requests a rebind.
 * executeBindings then clears the bits and reapplies every view, whichever bit was set. A null
 * item skips all view work, and a null handler skips only the thumbnail.
 */
package com.elvalia.videodownloaderlib.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;

import com.elvalia.videodownloaderlib.BindingVariables;
import com.elvalia.videodownloaderlib.ui.whatsapp.StatusItemViewState;
import com.elvalia.videodownloaderlib.util.media.VideoThumbnailHandler;
import com.elvalia.videodownloaderlib.util.views.ViewExtensionsKt;

/**
 * Binding for adapter_whatsapp_status_item: the status thumbnail (icon, 1), the selection frame
 * (2) and the play mark of a video status (shareIcon, 3).
 */
public class AdapterWhatsappStatusItemBinding extends WhatsAppBinding {

  /**
   * All ones, so a rebind is reported as pending until the constructor's invalidateAll narrows it
   * to 0x3.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public AdapterWhatsappStatusItemBinding(DataBindingComponent bindingComponent, View root) {
    // Four slots: the root at 0 and the three tagged views at 1 to 3.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
  }

  private AdapterWhatsappStatusItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (AppCompatImageView) bindings[1]
        , (FrameLayout) bindings[2]
        , (AppCompatImageView) bindings[3]
        );
    ((View) bindings[0]).setTag(null);
    this.icon.setTag(null);
    this.frame.setTag(null);
    this.shareIcon.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x3L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public void setWhatsAppItem(@Nullable StatusItemViewState whatsAppItem) {
    this.whatsAppItem = whatsAppItem;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Raises item, not a whatsAppItem id, and setVariable matches the same id.
    notifyPropertyChanged(BindingVariables.item);
    super.requestRebind();
  }

  @Override
  public void setFormatItem(@Nullable VideoThumbnailHandler formatItem) {
    this.formatItem = formatItem;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BindingVariables.adapter);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    if (BindingVariables.item == variableId) {
      setWhatsAppItem((StatusItemViewState) variable);
    } else if (BindingVariables.adapter == variableId) {
      setFormatItem((VideoThumbnailHandler) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Zero local fields are watched, so no field change ever triggers a rebind.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clearing before reading means a setter that runs during this pass sets its bit again and
      // gets a later pass.
      mDirtyFlags = 0;
    }
    StatusItemViewState item = this.whatsAppItem;
    if (item == null) {
      // The views keep whatever they showed last, including an old thumbnail.
      return;
    }
    if (formatItem != null) {
      ViewExtensionsKt.loadStatusThumbnail(this.icon, item.getWhatsAppStatus(), formatItem);
    }
    this.frame.setVisibility(item.getSelectedVisibility());
    this.shareIcon.setVisibility(item.getPlayIconVisibility());
  }
}
