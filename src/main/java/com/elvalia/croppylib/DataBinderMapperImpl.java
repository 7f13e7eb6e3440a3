/*
 * Resolves this module's two data-binding layouts to their binding classes and lists other
 * modules' mappers as dependencies. getDataBinder turns a layout resource id into a local code
 * through layoutIds. It then checks the root view's tag against the expected string before
 * building ImageCropBindingImpl or ViewInputBindingImpl. getLayoutId runs the other way, from tag
 * string to layout resource id. collectDependencies returns the mappers of the modules this one
 * builds on, so the binding runtime can consult them too.
 */
package com.elvalia.croppylib;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.croppylib.binding.ImageCropBindingImpl;
import com.elvalia.croppylib.binding.ViewInputBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 can only
   * mean a layout not listed here.
   */
  private static final int LAYOUT_FRAGMENTIMAGECROP = 1;

  private static final int LAYOUT_VIEWINPUT = 2;

  private static final SparseIntArray layoutIds = new SparseIntArray(2);

  static {
    layoutIds.put(R.CropLayoutResources.fragment_image_crop, LAYOUT_FRAGMENTIMAGECROP);
    layoutIds.put(R.CropLayoutResources.view_input, LAYOUT_VIEWINPUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    int localizedLayoutId = layoutIds.get(layoutId);
    // Only a positive code belongs to this module; any other id skips the tag checks and returns
    // null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTIMAGECROP: {
          // Any tag other than this exact string throws instead of binding the wrong class to the
          // view.
          if ("layout/fragment_image_crop_0".equals(tag)) {
            return new ImageCropBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_image_crop is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWINPUT: {
          if ("layout/view_input_0".equals(tag)) {
            return new ViewInputBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_input is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns before views[0] is read, so that index is never out of range.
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
    // Lists the library's base-adapters mapper and the mappers of two other modules.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.elvalia.android_core.DataBinderMapperImpl());
    result.add(new com.elvalia.aspectratiorecyclerviewlib.DataBinderMapperImpl());
    return result;
  }

  @Override
  public int getLayoutId(String tag) {
    if ("layout/fragment_image_crop_0".equals(tag)) {
      return R.CropLayoutResources.fragment_image_crop;
    }
    if ("layout/view_input_0".equals(tag)) {
      return R.CropLayoutResources.view_input;
    }
    // Any tag not matched above gives 0.
    return 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
