/*
 * Maps a layout resource id and its root view's tag to the matching binding class for this
 * module's five layouts, and lists the other mappers to consult. getDataBinder first turns the
 * layout id into a local index 1–5 through layoutIds. It then checks the view's tag against the
 * expected "layout/<name>_0" string before building the binding. getLayoutId does the reverse
 * lookup, from tag to layout id, through tagLayoutIds. Both tables are filled once in the static
 * block and only read afterward.
 */
package com.elvalia.imagesharelib;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.imagesharelib.databinding.ActivityImageShareBinding;
import com.elvalia.imagesharelib.databinding.FragmentImageShareBinding;
import com.elvalia.imagesharelib.databinding.FragmentImageViewerBinding;
import com.elvalia.imagesharelib.databinding.FragmentVideoViewerBinding;
import com.elvalia.imagesharelib.databinding.ItemImageShareBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Layout resource id to local index 1–5; an id missing from the table reads back as 0 from
   * SparseIntArray.get, which both getDataBinder overloads treat as a layout they do not handle.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(5);

  /**
   * Keys are the root view tags and values are layout resource ids.
   */
  private static final HashMap<String, Integer> tagLayoutIds = new HashMap<String, Integer>(5);

  static {
    // The two tables must stay in step: a layout added here needs an index entry, a tag entry and
    // a matching case in getDataBinder.
    layoutIds.put(R.layout.activity_image_share, 1);
    layoutIds.put(R.layout.fragment_image_share, 2);
    layoutIds.put(R.layout.fragment_image_viewer, 3);
    layoutIds.put(R.layout.fragment_video_viewer, 4);
    layoutIds.put(R.layout.item_image_share, 5);
    tagLayoutIds.put("layout/activity_image_share_0", R.layout.activity_image_share);
    tagLayoutIds.put("layout/fragment_image_share_0", R.layout.fragment_image_share);
    tagLayoutIds.put("layout/fragment_image_viewer_0", R.layout.fragment_image_viewer);
    tagLayoutIds.put("layout/fragment_video_viewer_0", R.layout.fragment_video_viewer);
    tagLayoutIds.put("layout/item_image_share_0", R.layout.item_image_share);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Example: R.layout.item_image_share gives 5, so only a view tagged
    // "layout/item_image_share_0" yields an ItemImageShareBinding; any other tag throws
    // IllegalArgumentException, and a layout outside the table goes straight to null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      Object tag = view.getTag();
      // For a layout this mapper owns, an untagged root is an error rather than a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/activity_image_share_0".equals(tag)) {
            return new ActivityImageShareBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_image_share is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/fragment_image_share_0".equals(tag)) {
            return new FragmentImageShareBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_image_share is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/fragment_image_viewer_0".equals(tag)) {
            return new FragmentImageViewerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_image_viewer is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/fragment_video_viewer_0".equals(tag)) {
            return new FragmentVideoViewerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_video_viewer is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/item_image_share_0".equals(tag)) {
            return new ItemImageShareBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_image_share is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Null or empty arrays return null before any lookup; for a known layout only the first view's
    // tag is checked for null, and this overload then returns null.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if (localizedLayoutId > 0) {
      Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Null or unknown tags give 0; tmpVal is unboxed only when the map holds an entry.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = tagLayoutIds.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Null lets the dependency mappers resolve the name.
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Builds a new list on each call, with the AndroidX base-adapters mapper first and then the
    // four other module mappers.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.elvalia.android_core.DataBinderMapperImpl());
    result.add(new com.elvalia.billinglib.DataBinderMapperImpl());
    result.add(new com.elvalia.billinguilib.DataBinderMapperImpl());
    result.add(new com.elvalia.reviewlib.DataBinderMapperImpl());
    return result;
  }
}
