/*
 * Resolves the dialog module's ten data-binding layouts to their binding classes. getDataBinder
 * turns a layout resource id into a local code through layoutIds and requires the root view to
 * carry a tag. It builds the matching binding only when the tag equals that layout's expected
 * string, and otherwise throws IllegalArgumentException. Several binding classes are named
 * differently from their layouts, so the switch, not the names, decides which class a layout
 * yields. collectDependencies adds only the base-adapters mapper from the data-binding library.
 */
package com.elvalia.dialogslib;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.dialogslib.binding.BasicDialogAltBindingImpl;
import com.elvalia.dialogslib.binding.ExtendedDialogBindingImpl;
import com.elvalia.dialogslib.binding.PhotoOptionsBindingImpl;
import com.elvalia.dialogslib.binding.ProDialogBindingImpl;
import com.elvalia.dialogslib.binding.PromoFeatureBottomBindingImpl;
import com.elvalia.dialogslib.binding.PromoteFeatureBindingImpl;
import com.elvalia.dialogslib.binding.UpdateAppBindingImpl;
import com.elvalia.dialogslib.binding.ContinueEditingBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Codes 1 to 10 must stay positive and distinct, because 0 is what SparseIntArray.get returns
   * for an absent key.
   */
  private static final int LAYOUT_DIALOGBASICACTION = 1;

  private static final int LAYOUT_DIALOGBASICACTIONBOTTOM = 2;

  private static final int LAYOUT_DIALOGCONTINUEEDITING = 3;

  private static final int LAYOUT_DIALOGNATIVEADBASICACTIONBOTTOM = 4;

  private static final int LAYOUT_DIALOGPICKEROPTIONS = 5;

  private static final int LAYOUT_DIALOGPRO = 6;

  private static final int LAYOUT_DIALOGPROMOTEFEATURE = 7;

  private static final int LAYOUT_DIALOGPROMOTEFEATUREFULL = 8;

  private static final int LAYOUT_DIALOGUPDATEAPP = 9;

  private static final int LAYOUT_INCLUDEITEMCONTINUEEDITING = 10;

  /**
   * The capacity of 10 matches the ten entries put below; more entries still fit, because
   * SparseIntArray grows as needed.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(10);

  static {
    layoutIds.put(R.layout.dialog_basic_action, LAYOUT_DIALOGBASICACTION);
    layoutIds.put(R.layout.dialog_basic_action_bottom, LAYOUT_DIALOGBASICACTIONBOTTOM);
    layoutIds.put(R.layout.dialog_continue_editing, LAYOUT_DIALOGCONTINUEEDITING);
    layoutIds.put(R.layout.dialog_native_ad_basic_action_bottom, LAYOUT_DIALOGNATIVEADBASICACTIONBOTTOM);
    layoutIds.put(R.layout.dialog_picker_options, LAYOUT_DIALOGPICKEROPTIONS);
    layoutIds.put(R.layout.dialog_pro, LAYOUT_DIALOGPRO);
    layoutIds.put(R.layout.dialog_promote_feature, LAYOUT_DIALOGPROMOTEFEATURE);
    layoutIds.put(R.layout.dialog_promote_feature_full, LAYOUT_DIALOGPROMOTEFEATUREFULL);
    layoutIds.put(R.layout.dialog_update_app, LAYOUT_DIALOGUPDATEAPP);
    layoutIds.put(R.layout.include_item_continue_editing, LAYOUT_INCLUDEITEMCONTINUEEDITING);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // An id not put in layoutIds gives 0, which skips the switch and returns null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root view has no tag is an error, and this check runs before any tag
      // comparison.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DIALOGBASICACTION: {
          if ("layout/dialog_basic_action_0".equals(tag)) {
            // dialog_basic_action yields BasicDialogBindingImpl, while dialog_basic_action_bottom
            // below yields BasicDialogAltBindingImpl.
            return new com.elvalia.dialogslib.binding.BasicDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_basic_action is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGBASICACTIONBOTTOM: {
          if ("layout/dialog_basic_action_bottom_0".equals(tag)) {
            return new BasicDialogAltBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_basic_action_bottom is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCONTINUEEDITING: {
          if ("layout/dialog_continue_editing_0".equals(tag)) {
            // dialog_continue_editing yields ActionsDialogBindingImpl; ContinueEditingBindingImpl
            // is built for include_item_continue_editing further down.
            return new com.elvalia.dialogslib.binding.ActionsDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_continue_editing is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGNATIVEADBASICACTIONBOTTOM: {
          if ("layout/dialog_native_ad_basic_action_bottom_0".equals(tag)) {
            // The native-ad bottom layout yields ExtendedDialogBindingImpl.
            return new ExtendedDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_native_ad_basic_action_bottom is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPICKEROPTIONS: {
          if ("layout/dialog_picker_options_0".equals(tag)) {
            // dialog_picker_options yields PhotoOptionsBindingImpl.
            return new PhotoOptionsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_picker_options is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPRO: {
          if ("layout/dialog_pro_0".equals(tag)) {
            return new ProDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_pro is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPROMOTEFEATURE: {
          if ("layout/dialog_promote_feature_0".equals(tag)) {
            // dialog_promote_feature yields PromoFeatureBottomBindingImpl and
            // dialog_promote_feature_full yields PromoteFeatureBindingImpl; keep this pairing when
            // editing either case.
            return new PromoFeatureBottomBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_promote_feature is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPROMOTEFEATUREFULL: {
          if ("layout/dialog_promote_feature_full_0".equals(tag)) {
            return new PromoteFeatureBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_promote_feature_full is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGUPDATEAPP: {
          if ("layout/dialog_update_app_0".equals(tag)) {
            return new UpdateAppBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_update_app is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEITEMCONTINUEEDITING: {
          if ("layout/include_item_continue_editing_0".equals(tag)) {
            return new ContinueEditingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for include_item_continue_editing is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids outside layoutIds, since every mapped code has a case that either
    // returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never out of
    // range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and a mapped layout whose first view is untagged
      // throws.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The library's base-adapters mapper is the only dependency listed.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
