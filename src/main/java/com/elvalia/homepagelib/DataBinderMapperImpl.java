/*
 * Turns a layout id and its inflated root view into the matching binding for the eight home page
 * layouts. Two static tables are filled once. layoutIds maps each R.layout id to a local number 1
 * to 8 that getDataBinder switches on, and layoutTags maps the tag string on a layout's root back
 * to its R.layout id for getLayoutId. A lookup for a layout or tag outside the tables returns null
 * or 0.
 */
package com.elvalia.homepagelib;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.homepagelib.binding.HomePageBinding;
import com.elvalia.homepagelib.binding.ActionButtonRowBinding;
import com.elvalia.homepagelib.binding.FiveButtonsBinding;
import com.elvalia.homepagelib.binding.FourButtonsBinding;
import com.elvalia.homepagelib.binding.StoryTextBinding;
import com.elvalia.homepagelib.binding.ProgressBinding;
import com.elvalia.homepagelib.binding.FragmentStoryPagerBinding;
import com.elvalia.homepagelib.binding.FragmentStoryItemBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the home page layouts to their binding classes; other layouts are left to the mappers in
 * collectDependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * SparseIntArray.get returns 0 for a missing key, so the local numbers start at 1 and 0 means
   * the layout is not one of these.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(8);
  private static final HashMap<String, Integer> layoutTags = new HashMap<String, Integer>(8);

  static {
    // The local numbers must match the switch cases in getDataBinder; adding a layout means a new
    // entry here, one in layoutTags and a new case.
    layoutIds.put(R.layout.view_home_page, 1);
    layoutIds.put(R.layout.include_two_buttons, 2);
    layoutIds.put(R.layout.include_five_buttons, 3);
    layoutIds.put(R.layout.include_four_buttons, 4);
    layoutIds.put(R.layout.item_story_feed, 5);
    layoutIds.put(R.layout.view_item_story_indicator, 6);
    layoutIds.put(R.layout.fragment_story_pager, 7);
    layoutIds.put(R.layout.fragment_story_item, 8);
    layoutTags.put("layout/view_home_page_0", R.layout.view_home_page);
    layoutTags.put("layout/include_two_buttons_0", R.layout.include_two_buttons);
    layoutTags.put("layout/include_five_buttons_0", R.layout.include_five_buttons);
    layoutTags.put("layout/include_four_buttons_0", R.layout.include_four_buttons);
    layoutTags.put("layout/item_story_feed_0", R.layout.item_story_feed);
    layoutTags.put("layout/view_item_story_indicator_0", R.layout.view_item_story_indicator);
    layoutTags.put("layout/fragment_story_pager_0", R.layout.fragment_story_pager);
    layoutTags.put("layout/fragment_story_item_0", R.layout.fragment_story_item);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // For example, R.layout.item_story_feed gives 5, and a root tagged layout/item_story_feed_0
    // then yields a StoryTextBinding.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      Object tag = view.getTag();
      // A known layout whose root has no tag is an error, not a null result.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // Each case accepts only its own layout's tag; any other tag throws with the received
          // value in the message.
          if ("layout/view_home_page_0".equals(tag)) {
            return new HomePageBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_home_page is invalid. Received: " + tag);
        }
        case  2: {
          // Layout and binding names differ in places: include_two_buttons builds
          // ActionButtonRowBinding, and view_item_story_indicator builds ProgressBinding.
          if ("layout/include_two_buttons_0".equals(tag)) {
            return new ActionButtonRowBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for include_two_buttons is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/include_five_buttons_0".equals(tag)) {
            return new FiveButtonsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for include_five_buttons is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/include_four_buttons_0".equals(tag)) {
            return new FourButtonsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for include_four_buttons is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/item_story_feed_0".equals(tag)) {
            return new StoryTextBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_story_feed is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/view_item_story_indicator_0".equals(tag)) {
            return new ProgressBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_item_story_indicator is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/fragment_story_pager_0".equals(tag)) {
            return new FragmentStoryPagerBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_story_pager is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/fragment_story_item_0".equals(tag)) {
            return new FragmentStoryItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_story_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids missing from layoutIds.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // No layout here is bound from several root views, so this lookup returns null for every id.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    Integer tmpVal = layoutTags.get(tag);
    // Unknown tags give 0, the same not-found value getDataBinder uses.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for every id.
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Mappers for the layouts of the base adapters, dialogs and deep link libraries, chained after
    // this one.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.elvalia.dialogslib.DataBinderMapperImpl());
    result.add(new com.elvalia.deeplinklib.DataBinderMapperImpl());
    return result;
  }
}
