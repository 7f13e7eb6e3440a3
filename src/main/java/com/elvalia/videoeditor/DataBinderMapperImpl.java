/*
 * Supplies this app module's data-binding mapper. It binds no layouts itself, so its lookups
 * return null or 0, and collectDependencies hands back a new list of the mappers of the libraries
 * it builds on.
 */
package com.elvalia.videoeditor;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Lookup from layout id to a local id. Nothing in this class adds entries, so every get falls
   * back to SparseIntArray's default of 0.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // With no entries this is 0 for any layoutId, so the tag check below is skipped and the method
    // reaches return null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array returns here, before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Each call builds a new list holding new mapper instances, returned in the order they are
   * added.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 18 is above the 16 mappers added below (the crop modules' two are
    // not built); adding one more only makes the list grow.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(18);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.elvalia.android_core.DataBinderMapperImpl());
    result.add(new com.elvalia.billinglib.DataBinderMapperImpl());
    result.add(new com.elvalia.billinguilib.DataBinderMapperImpl());
    result.add(new com.elvalia.deeplinklib.DataBinderMapperImpl());
    result.add(new com.elvalia.dialogslib.DataBinderMapperImpl());
    result.add(new com.elvalia.filterdatalib.DataBinderMapperImpl());
    result.add(new com.elvalia.fontslib.DataBinderMapperImpl());
    result.add(new com.elvalia.homepagelib.DataBinderMapperImpl());
    result.add(new com.elvalia.imagefilterlib.DataBinderMapperImpl());
    result.add(new com.elvalia.imagesharelib.DataBinderMapperImpl());
    result.add(new com.elvalia.reviewlib.DataBinderMapperImpl());
    result.add(new com.elvalia.videodownloaderlib.DataBinderMapperImpl());
    result.add(new com.elvalia.videoeditor.lib.DataBinderMapperImpl());
    result.add(new net.elvalia.marketlibrary.DataBinderMapperImpl());
    result.add(new net.elvalia.stickerkeyboardlib.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for every BR id.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Returns 0 for every tag, in line with the empty layoutIds.
    return 0;
  }
}
