/*
 * Maps this module's seven inflated layouts to their generated binding classes. A layout resource
 * id is first turned into a small local index through layoutIdMap, and getDataBinder then checks
 * the root view's tag against the expected "layout/<name>_0" string before it constructs the
 * matching binding. getLayoutId does the reverse lookup, from tag string to resource id, through
 * tagLayoutIds. collectDependencies returns one mapper instance for each of five other packages.
 * The two static tables and the switch cases must stay in step, because each layout appears once
 * in every one of them.
 */
package net.elvalia.marketlibrary;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.elvalia.marketlibrary.databinding.FontItemBindingImpl;
import net.elvalia.marketlibrary.databinding.FragmentFontsBinding;
import net.elvalia.marketlibrary.databinding.FragmentMarketBinding;
import net.elvalia.marketlibrary.databinding.FragmentMarketDetailBinding;
import net.elvalia.marketlibrary.databinding.FragmentStickerMarketDetailBinding;
import net.elvalia.marketlibrary.databinding.FragmentStickersBinding;
import net.elvalia.marketlibrary.databinding.StickerItemBindingImpl;

public class DataBinderMapperImpl extends DataBinderMapper {

  // layout resource id -> local index used by getDataBinder
  private static final SparseIntArray layoutIdMap = new SparseIntArray(7);

  static {
    // The local indices start at 1 because SparseIntArray.get returns 0 for a missing key, and
    // getDataBinder treats any value that is not greater than 0 as a layout this mapper does not
    // handle.
    layoutIdMap.put(R.layout.fragment_fonts, 1);
    layoutIdMap.put(R.layout.fragment_market, 2);
    layoutIdMap.put(R.layout.fragment_market_detail, 3);
    layoutIdMap.put(R.layout.fragment_sticker_market_detail, 4);
    layoutIdMap.put(R.layout.fragment_stickers, 5);
    layoutIdMap.put(R.layout.item_fonts, 6);
    layoutIdMap.put(R.layout.item_sticker, 7);
  }

  // root view tag -> layout resource id, used by getLayoutId
  private static final HashMap<String, Integer> tagLayoutIds = new HashMap<String, Integer>(7);

  static {
    // The keys are the exact tag strings that getDataBinder compares against. For example,
    // getLayoutId("layout/item_fonts_0") returns R.layout.item_fonts, and case 6 of getDataBinder
    // checks for that same string.
    tagLayoutIds.put("layout/fragment_fonts_0", R.layout.fragment_fonts);
    tagLayoutIds.put("layout/fragment_market_0", R.layout.fragment_market);
    tagLayoutIds.put("layout/fragment_market_detail_0", R.layout.fragment_market_detail);
    tagLayoutIds.put("layout/fragment_sticker_market_detail_0", R.layout.fragment_sticker_market_detail);
    tagLayoutIds.put("layout/fragment_stickers_0", R.layout.fragment_stickers);
    tagLayoutIds.put("layout/item_fonts_0", R.layout.item_fonts);
    tagLayoutIds.put("layout/item_sticker_0", R.layout.item_sticker);
  }

  /**
   * A layout not in layoutIdMap returns null without touching the view. A known layout requires a
   * tag that equals its expected string. For example, R.layout.fragment_market maps to 2, the tag
   * must be "layout/fragment_market_0", and the result is a new FragmentMarketBinding. Any other
   * tag throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
        int layoutId) {
    int localizedLayoutId = layoutIdMap.get(layoutId);
    // A value of 0 here means the id is not one of this module's layouts.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag fails with a RuntimeException instead of returning
      // null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case 1: {
          // equals is called on the constant, so a tag that is not a String fails the comparison
          // and reaches the throw below rather than causing a ClassCastException.
          if ("layout/fragment_fonts_0".equals(tag)) {
            return new FragmentFontsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_fonts is invalid. Received: " + tag);
        }
        case 2: {
          if ("layout/fragment_market_0".equals(tag)) {
            return new FragmentMarketBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_market is invalid. Received: " + tag);
        }
        case 3: {
          if ("layout/fragment_market_detail_0".equals(tag)) {
            return new FragmentMarketDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_market_detail is invalid. Received: " + tag);
        }
        case 4: {
          if ("layout/fragment_sticker_market_detail_0".equals(tag)) {
            return new FragmentStickerMarketDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_sticker_market_detail is invalid. Received: " + tag);
        }
        case 5: {
          if ("layout/fragment_stickers_0".equals(tag)) {
            return new FragmentStickersBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_stickers is invalid. Received: " + tag);
        }
        case 6: {
          if ("layout/item_fonts_0".equals(tag)) {
            return new FontItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_fonts is invalid. Received: " + tag);
        }
        case 7: {
          if ("layout/item_sticker_0".equals(tag)) {
            return new StickerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_sticker is invalid. Received: " + tag);
        }
        // The switch only reaches this if layoutIdMap held an index with no matching case; the
        // method then falls through to return null.
        default:
          break;
      }
    }
    return null;
  }

  /**
   * A null or empty array returns null. Otherwise only the first view's tag is examined, and a
   * known layout whose first view has no tag throws. Every path that does not throw returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdMap.get(layoutId);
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
    // Each call builds a new list holding new mapper instances.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.elvalia.android_core.DataBinderMapperImpl());
    result.add(new com.elvalia.billinglib.DataBinderMapperImpl());
    result.add(new com.elvalia.billinguilib.DataBinderMapperImpl());
    result.add(new com.elvalia.fontslib.DataBinderMapperImpl());
    return result;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both yield 0, the same value an absent entry produces.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = tagLayoutIds.get(tag);
    // The null check guards the unboxing, which would throw a NullPointerException for an unknown
    // tag.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * This mapper keeps no variable names, so every id returns null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }
}
