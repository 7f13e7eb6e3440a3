/*
 * Maps this module's layouts to their binding classes for the data binding runtime. A layout
 * resource id is first turned into a local number from 1 to 14 through INTERNAL_LAYOUT_ID_LOOKUP.
 * The root view's tag must then match the exact string for that layout before the matching binding
 * is built, and getLayoutId runs the same link backwards, from tag to resource id. Layout ids not
 * in the table give null rather than an error, and collectDependencies lists the mappers from the
 * other packages this one relies on. The only state is the static table, filled once when the
 * class loads.
 */
package com.elvalia.imagefilterlib;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Keyed by layout resource id, with values 1 to 14. SparseIntArray.get returns 0 for a missing
     * key, and no real entry uses 0, so 0 can mean the layout is not in this table. The capacity
     * of 14 matches the number of entries.
     */
    private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(14);

    static {
        // Each number here must match a case label in getDataBinder; renumbering one side without
        // the other sends a layout to the wrong binding class or to null.
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_image_filter, 1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_adjust_list, 2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_filter_list, 3);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_filter_list_none, 4);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_glitch_list, 5);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_glitch_list_none, 6);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_overlay_list, 7);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_overlay_list_none, 8);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_adjust_list, 9);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_filter_controller, 10);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_filter_list, 11);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_glitch_list, 12);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_overlay_list, 13);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_seekbar_top_indicator, 14);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Example: R.layout.item_adjust_list gives 2, the tag must then equal
        // "layout/item_adjust_list_0", and an ItemAdjustListBindingImpl is returned. A layout id
        // not in the table gives 0 and falls through to null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // The layout must be checked against its root tag, so a missing tag throws instead of
            // returning null.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  1: {
                    // The comparison is exact on the whole string; any other tag, even one for a
                    // similarly named layout, throws below instead of building a binding.
                    if("layout/fragment_image_filter_0".equals(tag)) {
                        return new com.elvalia.imagefilterlib.binding.FragmentImageFilterBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_image_filter is invalid. Received: " + tag);
                }
                case  2: {
                    if("layout/item_adjust_list_0".equals(tag)) {
                        return new com.elvalia.imagefilterlib.binding.ItemAdjustListBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_adjust_list is invalid. Received: " + tag);
                }
                case  3: {
                    if("layout/item_filter_list_0".equals(tag)) {
                        return new com.elvalia.imagefilterlib.binding.FilterItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_filter_list is invalid. Received: " + tag);
                }
                case  4: {
                    if("layout/item_filter_list_none_0".equals(tag)) {
                        return new com.elvalia.imagefilterlib.binding.FilterImageBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_filter_list_none is invalid. Received: " + tag);
                }
                case  5: {
                    if("layout/item_glitch_list_0".equals(tag)) {
                        return new com.elvalia.imagefilterlib.binding.GlitchItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_glitch_list is invalid. Received: " + tag);
                }
                case  6: {
                    if("layout/item_glitch_list_none_0".equals(tag)) {
                        return new com.elvalia.imagefilterlib.binding.GlitchImageBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_glitch_list_none is invalid. Received: " + tag);
                }
                case  7: {
                    if("layout/item_overlay_list_0".equals(tag)) {
                        return new com.elvalia.imagefilterlib.binding.OverlayItemBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_overlay_list is invalid. Received: " + tag);
                }
                case  8: {
                    if("layout/item_overlay_list_none_0".equals(tag)) {
                        return new com.elvalia.imagefilterlib.binding.OverlayImageBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for item_overlay_list_none is invalid. Received: " + tag);
                }
                case  9: {
                    if("layout/view_adjust_list_0".equals(tag)) {
                        return new com.elvalia.imagefilterlib.binding.AdjustBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for view_adjust_list is invalid. Received: " + tag);
                }
                case  10: {
                    if("layout/view_filter_controller_0".equals(tag)) {
                        return new com.elvalia.imagefilterlib.binding.FilterTabsBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for view_filter_controller is invalid. Received: " + tag);
                }
                case  11: {
                    if("layout/view_filter_list_0".equals(tag)) {
                        return new com.elvalia.imagefilterlib.binding.FilterListBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for view_filter_list is invalid. Received: " + tag);
                }
                case  12: {
                    if("layout/view_glitch_list_0".equals(tag)) {
                        return new com.elvalia.imagefilterlib.binding.GlitchListBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for view_glitch_list is invalid. Received: " + tag);
                }
                case  13: {
                    if("layout/view_overlay_list_0".equals(tag)) {
                        return new com.elvalia.imagefilterlib.binding.OverlayListBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for view_overlay_list is invalid. Received: " + tag);
                }
                case  14: {
                    if("layout/view_seekbar_top_indicator_0".equals(tag)) {
                        return new com.elvalia.imagefilterlib.binding.ViewSeekbarTopIndicatorBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for view_seekbar_top_indicator is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for layout ids missing from the table, since every case from 1 to 14 either
        // returns a binding or throws.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns null here, before views[0] is read, which would otherwise
        // throw.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // For a known layout only the first view's tag is checked, and a missing tag still throws;
        // no branch builds a binding, so every path that does not throw ends in null.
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
        // Builds a new list with new mapper instances on each call, so separate calls never share
        // these objects.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.elvalia.android_core.DataBinderMapperImpl());
        result.add(new com.elvalia.deeplinklib.DataBinderMapperImpl());
        result.add(new com.elvalia.filterdatalib.DataBinderMapperImpl());
        return result;
    }

    /**
     * Returns the layout resource id for a root tag of this module, or 0 if the tag is unknown.
     */
    @Override
    public int getLayoutId(String tag) {
        // A null tag gives 0, the same result as an unknown tag, so callers can treat 0 as no
        // match.
        if(tag == null) {
            return 0;
        }
        // This is the reverse of the tag checks in getDataBinder. Each string here must equal the
        // one tested there, or a view could resolve to a layout id that getDataBinder then
        // rejects.
        switch(tag) {
            case "layout/fragment_image_filter_0": return R.layout.fragment_image_filter;
            case "layout/item_adjust_list_0": return R.layout.item_adjust_list;
            case "layout/item_filter_list_0": return R.layout.item_filter_list;
            case "layout/item_filter_list_none_0": return R.layout.item_filter_list_none;
            case "layout/item_glitch_list_0": return R.layout.item_glitch_list;
            case "layout/item_glitch_list_none_0": return R.layout.item_glitch_list_none;
            case "layout/item_overlay_list_0": return R.layout.item_overlay_list;
            case "layout/item_overlay_list_none_0": return R.layout.item_overlay_list_none;
            case "layout/view_adjust_list_0": return R.layout.view_adjust_list;
            case "layout/view_filter_controller_0": return R.layout.view_filter_controller;
            case "layout/view_filter_list_0": return R.layout.view_filter_list;
            case "layout/view_glitch_list_0": return R.layout.view_glitch_list;
            case "layout/view_overlay_list_0": return R.layout.view_overlay_list;
            case "layout/view_seekbar_top_indicator_0": return R.layout.view_seekbar_top_indicator;
            default: return 0;
        }
    }

    /**
     * Property names are left to the dependency mappers, so this returns null.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
