/*
 * Binds a row of two buttons to a TwoButtonResources value. setResources stores the value, sets
 * dirty bit 0x1 and asks for a rebind; executeBindings later reads each button's background, icon
 * drawable and text from it and pushes them into the views. The constructor captures seven tagged
 * views from the inflated tree, clears their binding tags and calls invalidateAll, so the first
 * pass binds everything. The dirty bits are read and written under the object's lock, and bit 0x2
 * marks a full invalidation.
 */
package com.elvalia.homepagelib.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

public class ActionButtonRowBinding extends ButtonsBaseBinding {
  
  private static final ViewDataBinding.IncludedLayouts includes = null;
  
  private static final SparseIntArray viewsWithIds = null;
  
  /**
   * Starts with every bit set, so hasPendingBindings reports true before the constructor's
   * invalidateAll narrows the value to 0x2.
   */
  private long mDirtyFlags = -1;
  
  private final LinearLayout rootLayout;
  
  private final AppCompatImageView leftIcon;
  
  private final AppCompatTextView titleText;
  
  private final AppCompatImageView rightIcon;
  
  private final AppCompatTextView labelText;

  public ActionButtonRowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
    // There are seven slots, 0 to 6. With no include table and no id map, each slot can be filled
    // only from a view that carries a binding tag.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
  }
  private ActionButtonRowBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (FrameLayout) bindings[1]
        , (FrameLayout) bindings[4]
        );
    // The binding tags are cleared once the views are captured, and setRootTag then tags the root
    // view with this binding instead.
    this.buttonOne.setTag(null);
    this.buttonTwo.setTag(null);
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.leftIcon = (AppCompatImageView) bindings[2];
    this.leftIcon.setTag(null);
    this.titleText = (AppCompatTextView) bindings[3];
    this.titleText.setTag(null);
    this.rightIcon = (AppCompatImageView) bindings[5];
    this.rightIcon.setTag(null);
    this.labelText = (AppCompatTextView) bindings[6];
    this.labelText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This is an assignment rather than an OR, so a pending 0x1 is folded into the full-rebind
        // bit. executeBindings treats both bits the same through its 0x3 mask.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Only the resources variable is accepted, and any other id returns false so the caller can
    // tell it was not handled.
    if (com.elvalia.homepagelib.BindingIds.resources == variableId) {
      setResources((com.elvalia.homepagelib.twobutton.TwoButtonResources) variable);
      return true;
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setResources(com.elvalia.homepagelib.twobutton.TwoButtonResources resources) {
    this.resources = resources;
    synchronized(this) {
        // The OR keeps any earlier 0x2, so a pending full invalidation is not lost when the
        // resources change.
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(com.elvalia.homepagelib.BindingIds.resources);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // The flags are copied and cleared in one locked step. A setter that runs while the views
        // are being updated sets a fresh bit and schedules another pass.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    android.graphics.drawable.Drawable resourcesButtonTwoImageDrawable = null;
    java.lang.String resourcesButtonTwoText = null;
    android.graphics.drawable.Drawable resourcesButtonTwoBackgroundDrawable = null;
    com.elvalia.homepagelib.twobutton.TwoButtonResources resources = this.resources;
    android.graphics.drawable.Drawable resourcesButtonOneBackgroundDrawable = null;
    java.lang.String resourcesButtonOneText = null;
    android.graphics.drawable.Drawable resourcesButtonOneImageDrawable = null;

    if ((dirtyFlags & 0x3L) != 0) {



        // If resources is null, every local stays null, so the pass below clears both button
        // backgrounds, both icons and both texts instead of skipping them.
        if (resources != null) {
            // read resources.getButtonTwoImageDrawable(getRoot().getContext())
            resourcesButtonTwoImageDrawable = resources.getButtonTwoImageDrawable(getRoot().getContext());
            // read resources.getButtonOneBackgroundDrawable(getRoot().getContext())
            resourcesButtonOneBackgroundDrawable = resources.getButtonOneBackgroundDrawable(getRoot().getContext());
            // read resources.getButtonTwoBackgroundDrawable(getRoot().getContext())
            resourcesButtonTwoBackgroundDrawable = resources.getButtonTwoBackgroundDrawable(getRoot().getContext());
            // read resources.getButtonTwoText(getRoot().getContext())
            resourcesButtonTwoText = resources.getButtonTwoText(getRoot().getContext());
            // read resources.getButtonOneText(getRoot().getContext())
            resourcesButtonOneText = resources.getButtonOneText(getRoot().getContext());
            // read resources.getButtonOneImageDrawable(getRoot().getContext())
            resourcesButtonOneImageDrawable = resources.getButtonOneImageDrawable(getRoot().getContext());
        }
    }
    // Button one's values go to leftIcon and titleText, and button two's go to rightIcon and
    // labelText. The icons are applied as view backgrounds, not as image sources.
    if ((dirtyFlags & 0x3L) != 0) {

        androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.buttonOne, resourcesButtonOneBackgroundDrawable);
        androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.buttonTwo, resourcesButtonTwoBackgroundDrawable);
        androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.leftIcon, resourcesButtonOneImageDrawable);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, resourcesButtonOneText);
        androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.rightIcon, resourcesButtonTwoImageDrawable);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelText, resourcesButtonTwoText);
    }
  }
}
