/*
 * Maps layout resource ids and view tags to binding classes for this module. layoutIds turns a
 * resource id into a local index from 1 to 11. getDataBinder switches on that index, checks the
 * root view's tag against the layout's expected tag and constructs the matching binding, while
 * getLayoutId maps a tag back to its resource id. Unknown layouts yield null or 0, and
 * collectDependencies lists the mappers of three other modules.
 */
package net.elvalia.stickerkeyboardlib;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

import net.elvalia.stickerkeyboardlib.databinding.AdProgressBinding;
import net.elvalia.stickerkeyboardlib.databinding.CollectionTabBinding;
import net.elvalia.stickerkeyboardlib.databinding.ColorItemBindingImpl;
import net.elvalia.stickerkeyboardlib.databinding.ItemStickerCollectionBinding;
import net.elvalia.stickerkeyboardlib.databinding.MarketBindingImpl;
import net.elvalia.stickerkeyboardlib.databinding.ProgressItemBinding;
import net.elvalia.stickerkeyboardlib.databinding.StickerDataBindingImpl;
import net.elvalia.stickerkeyboardlib.databinding.StickerItemBindingImpl;
import net.elvalia.stickerkeyboardlib.databinding.TextItemBindingImpl;
import net.elvalia.stickerkeyboardlib.databinding.ViewKeyboardAdTabItemBindingImpl;
import net.elvalia.stickerkeyboardlib.databinding.ViewKeyboardTabItemBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Capacity 11 matches the eleven entries below; an unmapped id reads back as SparseIntArray's
   * default of 0.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(11);

  static {
    // Local indices start at 1, so 0 can serve as not found.
    layoutIds.put(R.layout.fragment_native_ad, 1);
    layoutIds.put(R.layout.fragment_sticker_collection, 2);
    layoutIds.put(R.layout.fragment_sticker_keyboard, 3);
    layoutIds.put(R.layout.item_collection_downloading, 4);
    layoutIds.put(R.layout.item_collection_fetching, 5);
    layoutIds.put(R.layout.item_collection_header, 6);
    layoutIds.put(R.layout.item_collection_loading, 7);
    layoutIds.put(R.layout.item_collection_not_downloaded, 8);
    layoutIds.put(R.layout.item_sticker_collection, 9);
    layoutIds.put(R.layout.view_keyboard_ad_tab_item, 10);
    layoutIds.put(R.layout.view_keyboard_tab_item, 11);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For an unmapped id, get returns 0, the check below fails and the method returns null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag cannot be matched, so this throws instead of
      // returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only its own layout's _0 tag; for example, index 4 with the tag
      // layout/item_collection_fetching_0 throws IllegalArgumentException with the received tag.
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/fragment_native_ad_0".equals(tag)) {
            return new AdProgressBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_native_ad is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/fragment_sticker_collection_0".equals(tag)) {
            return new CollectionTabBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sticker_collection is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/fragment_sticker_keyboard_0".equals(tag)) {
            return new MarketBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sticker_keyboard is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/item_collection_downloading_0".equals(tag)) {
            // Layout names and binding class names do not line up, so this pairing alone decides
            // which class a layout gets.
            return new StickerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_collection_downloading is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/item_collection_fetching_0".equals(tag)) {
            return new ProgressItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_collection_fetching is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/item_collection_header_0".equals(tag)) {
            return new ColorItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_collection_header is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/item_collection_loading_0".equals(tag)) {
            return new TextItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_collection_loading is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/item_collection_not_downloaded_0".equals(tag)) {
            return new StickerDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_collection_not_downloaded is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/item_sticker_collection_0".equals(tag)) {
            return new ItemStickerCollectionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_sticker_collection is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/view_keyboard_ad_tab_item_0".equals(tag)) {
            return new ViewKeyboardAdTabItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_keyboard_ad_tab_item is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/view_keyboard_tab_item_0".equals(tag)) {
            return new ViewKeyboardTabItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_keyboard_tab_item is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty input returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    // For a known layout only the first view's tag is checked; no case here builds a binding from
    // several roots, so the result is null either way.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 3 fits the three mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.elvalia.android_core.DataBinderMapperImpl());
    result.add(new net.elvalia.marketlibrary.DataBinderMapperImpl());
    return result;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // This module declares no binding variables of its own.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 early because a switch on a null String throws NullPointerException.
    if (tag == null) {
      return 0;
    }
    // The tags are the same layout name plus _0 strings that getDataBinder checks.
    switch (tag) {
      case "layout/fragment_native_ad_0": return R.layout.fragment_native_ad;
      case "layout/fragment_sticker_collection_0": return R.layout.fragment_sticker_collection;
      case "layout/fragment_sticker_keyboard_0": return R.layout.fragment_sticker_keyboard;
      case "layout/item_collection_downloading_0": return R.layout.item_collection_downloading;
      case "layout/item_collection_fetching_0": return R.layout.item_collection_fetching;
      case "layout/item_collection_header_0": return R.layout.item_collection_header;
      case "layout/item_collection_loading_0": return R.layout.item_collection_loading;
      case "layout/item_collection_not_downloaded_0": return R.layout.item_collection_not_downloaded;
      case "layout/item_sticker_collection_0": return R.layout.item_sticker_collection;
      case "layout/view_keyboard_ad_tab_item_0": return R.layout.view_keyboard_ad_tab_item;
      case "layout/view_keyboard_tab_item_0": return R.layout.view_keyboard_tab_item;
    }
    // 0 marks an unknown tag, the same not-found value layoutIds uses.
    return 0;
  }
}
