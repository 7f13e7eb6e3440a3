/*
 * Builds the data-binding object for each of this module's 33 layouts and lists the binding
 * mappers of the libraries the module depends on. A request carries a layout resource id.
 * layoutIds turns it into a local index from 1 to 33, and a switch picks the binding class for
 * that index. The root view's tag must equal the matching layout/<name>_0 string before the
 * binding is constructed. layoutTags is the reverse table, from tag to resource id, and
 * getLayoutId uses it. Both tables are filled once in static initializers when the class loads and
 * are only read afterwards, so the methods need no setup or call order.
 */
package com.elvalia.videoeditor.lib;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.videoeditor.lib.binding.AudioCollectionItemBindingImpl;
import com.elvalia.videoeditor.lib.binding.LocalAudioItemBindingImpl;
import com.elvalia.videoeditor.lib.binding.CollectionDetailItemBindingImpl;
import com.elvalia.videoeditor.lib.binding.EditTimelineItemBindingImpl;
import com.elvalia.videoeditor.lib.binding.AspectRatioItemBindingImpl;
import com.elvalia.videoeditor.lib.binding.StickerItemBinding;
import com.elvalia.videoeditor.lib.binding.LabelItemBinding;
import com.elvalia.videoeditor.lib.binding.VideoCropBinding;
import com.elvalia.videoeditor.lib.binding.TimelineEditBinding;
import com.elvalia.videoeditor.lib.binding.MainToolbarBinding;
import com.elvalia.videoeditor.lib.binding.AspectBinding;
import com.elvalia.videoeditor.lib.binding.FabRecyclerBinding;
import com.elvalia.videoeditor.lib.binding.VideoTimelineBinding;
import com.elvalia.videoeditor.lib.binding.ActionSeekBarBinding;
import com.elvalia.videoeditor.lib.binding.FabRecyclerLayoutBinding;
import com.elvalia.videoeditor.lib.binding.FilterPatternBinding;
import com.elvalia.videoeditor.lib.binding.ApplyCancelFooterBinding;
import com.elvalia.videoeditor.lib.binding.StickerToolbarBinding;
import com.elvalia.videoeditor.lib.binding.TextToolbarBinding;
import com.elvalia.videoeditor.lib.binding.ApplyCancelBinding;
import com.elvalia.videoeditor.lib.binding.SaveScreenBinding;
import com.elvalia.videoeditor.lib.binding.VideoCropRangeBindingImpl;
import com.elvalia.videoeditor.lib.binding.VideoCropBindingImpl;
import com.elvalia.videoeditor.lib.binding.AudioCropBindingImpl;
import com.elvalia.videoeditor.lib.binding.AudioSelectionBindingImpl;
import com.elvalia.videoeditor.lib.binding.ErrorDialogBindingImpl;
import com.elvalia.videoeditor.lib.binding.VideoQualityBindingImpl;
import com.elvalia.videoeditor.lib.binding.SaveOptionsBindingImpl;
import com.elvalia.videoeditor.lib.binding.AudioCollectionListBindingImpl;
import com.elvalia.videoeditor.lib.binding.RecyclerViewBindingImpl;
import com.elvalia.videoeditor.lib.binding.FragmentCollectionDetailBinding;
import com.elvalia.videoeditor.lib.binding.ActivityMainBinding;
import com.elvalia.videoeditor.lib.binding.RangeDurationBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Instances have no fields of their own, and every method reads only its arguments and the two
 * static tables, so all instances behave the same.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  // Maps layout resource ids to the local indices used by the switches below.
  private static final SparseIntArray layoutIds = new SparseIntArray(33);

  static {
    // The index stored for each layout is the case label the getDataBinder switches use. A new
    // layout therefore needs an entry here, a tag in layoutTags and a case in the switch. Indices
    // must stay above 0, because 0 is what a failed lookup returns. Example: view_video_speed is
    // stored as 30, and case 30 builds ApplyCancelFooterBinding.
    layoutIds.put(R.layout.activity_main, 1);
    layoutIds.put(R.layout.activity_save_video, 2);
    layoutIds.put(R.layout.cv_audio_crop_range_view, 3);
    layoutIds.put(R.layout.cv_video_crop_range_view, 4);
    layoutIds.put(R.layout.cv_video_crop_split_view, 5);
    layoutIds.put(R.layout.dialog_audio_crop, 6);
    layoutIds.put(R.layout.dialog_audio_selection, 7);
    layoutIds.put(R.layout.dialog_error_bottom_sheet, 8);
    layoutIds.put(R.layout.dialog_save_video_options, 9);
    layoutIds.put(R.layout.dialog_video_quality_input, 10);
    layoutIds.put(R.layout.fragment_audio_collection_list, 11);
    layoutIds.put(R.layout.fragment_audio_selection_my_musics, 12);
    layoutIds.put(R.layout.fragment_collection_detail, 13);
    layoutIds.put(R.layout.item_audio_collection, 14);
    layoutIds.put(R.layout.item_audio_selection_my_music, 15);
    layoutIds.put(R.layout.item_collection_detail, 16);
    layoutIds.put(R.layout.item_frame_edit_timeline, 17);
    layoutIds.put(R.layout.item_video_aspect_ratio, 18);
    layoutIds.put(R.layout.item_video_sticker, 19);
    layoutIds.put(R.layout.item_video_text, 20);
    layoutIds.put(R.layout.view_crop_video, 21);
    layoutIds.put(R.layout.view_edit_timeline, 22);
    layoutIds.put(R.layout.view_main_controller, 23);
    layoutIds.put(R.layout.view_video_alignment_view, 24);
    layoutIds.put(R.layout.view_video_aspect_ratio, 25);
    layoutIds.put(R.layout.view_video_audio_main_timeline, 26);
    layoutIds.put(R.layout.view_video_blur, 27);
    layoutIds.put(R.layout.view_video_filter, 28);
    layoutIds.put(R.layout.view_video_pattern, 29);
    layoutIds.put(R.layout.view_video_speed, 30);
    layoutIds.put(R.layout.view_video_sticker, 31);
    layoutIds.put(R.layout.view_video_text, 32);
    layoutIds.put(R.layout.view_video_volume, 33);
  }

  // Maps the "layout/<name>_0" root tags to layout resource ids, for getLayoutId.
  private static final HashMap<String, Integer> layoutTags = new HashMap<String, Integer>(33);

  static {
    // Each key is the tag the root view of that layout carries. The same strings are compared
    // literally in the switch cases, so renaming a layout means updating it here and in every case
    // that names it.
    layoutTags.put("layout/activity_main_0", R.layout.activity_main);
    layoutTags.put("layout/activity_save_video_0", R.layout.activity_save_video);
    layoutTags.put("layout/cv_audio_crop_range_view_0", R.layout.cv_audio_crop_range_view);
    layoutTags.put("layout/cv_video_crop_range_view_0", R.layout.cv_video_crop_range_view);
    layoutTags.put("layout/cv_video_crop_split_view_0", R.layout.cv_video_crop_split_view);
    layoutTags.put("layout/dialog_audio_crop_0", R.layout.dialog_audio_crop);
    layoutTags.put("layout/dialog_audio_selection_0", R.layout.dialog_audio_selection);
    layoutTags.put("layout/dialog_error_bottom_sheet_0", R.layout.dialog_error_bottom_sheet);
    layoutTags.put("layout/dialog_save_video_options_0", R.layout.dialog_save_video_options);
    layoutTags.put("layout/dialog_video_quality_input_0", R.layout.dialog_video_quality_input);
    layoutTags.put("layout/fragment_audio_collection_list_0", R.layout.fragment_audio_collection_list);
    layoutTags.put("layout/fragment_audio_selection_my_musics_0", R.layout.fragment_audio_selection_my_musics);
    layoutTags.put("layout/fragment_collection_detail_0", R.layout.fragment_collection_detail);
    layoutTags.put("layout/item_audio_collection_0", R.layout.item_audio_collection);
    layoutTags.put("layout/item_audio_selection_my_music_0", R.layout.item_audio_selection_my_music);
    layoutTags.put("layout/item_collection_detail_0", R.layout.item_collection_detail);
    layoutTags.put("layout/item_frame_edit_timeline_0", R.layout.item_frame_edit_timeline);
    layoutTags.put("layout/item_video_aspect_ratio_0", R.layout.item_video_aspect_ratio);
    layoutTags.put("layout/item_video_sticker_0", R.layout.item_video_sticker);
    layoutTags.put("layout/item_video_text_0", R.layout.item_video_text);
    layoutTags.put("layout/view_crop_video_0", R.layout.view_crop_video);
    layoutTags.put("layout/view_edit_timeline_0", R.layout.view_edit_timeline);
    layoutTags.put("layout/view_main_controller_0", R.layout.view_main_controller);
    layoutTags.put("layout/view_video_alignment_view_0", R.layout.view_video_alignment_view);
    layoutTags.put("layout/view_video_aspect_ratio_0", R.layout.view_video_aspect_ratio);
    layoutTags.put("layout/view_video_audio_main_timeline_0", R.layout.view_video_audio_main_timeline);
    layoutTags.put("layout/view_video_blur_0", R.layout.view_video_blur);
    layoutTags.put("layout/view_video_filter_0", R.layout.view_video_filter);
    layoutTags.put("layout/view_video_pattern_0", R.layout.view_video_pattern);
    layoutTags.put("layout/view_video_speed_0", R.layout.view_video_speed);
    layoutTags.put("layout/view_video_sticker_0", R.layout.view_video_sticker);
    layoutTags.put("layout/view_video_text_0", R.layout.view_video_text);
    layoutTags.put("layout/view_video_volume_0", R.layout.view_video_volume);
  }

  /**
   * Single-root variant. It returns a binding for a layout registered in layoutIds and null for
   * any other layout id. Bindings that are built from a view array are also served here, by
   * wrapping the one root in a one-element array.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a key it does not hold. Example: R.layout.view_video_blur
    // gives 27, while a layout id not put into layoutIds gives 0 and goes straight to the final
    // return null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root tag is what confirms the view belongs to the requested layout. A view with no tag
      // cannot be checked, so the call fails with a RuntimeException instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only its own layout's tag. A registered layout whose root carries any
      // other tag throws IllegalArgumentException with the received tag in the message, so a
      // mismatch never builds a binding. Example: activity_main maps to 1, and tag
      // layout/activity_main_0 yields ActivityMainBinding.
      switch(localizedLayoutId) {
        case  1: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/activity_save_video_0".equals(tag)) {
            return new SaveScreenBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_save_video is invalid. Received: " + tag);
        }
        // Layouts 3, 21 and 23 to 33 use bindings whose constructors take a View array. This path
        // hands them the single root as a one-element array, and the overload below builds the
        // same classes from the caller's array.
        case  3: {
          if ("layout/cv_audio_crop_range_view_0".equals(tag)) {
            return new RangeDurationBinding(bindingComponent, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for cv_audio_crop_range_view is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/cv_video_crop_range_view_0".equals(tag)) {
            return new VideoCropRangeBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for cv_video_crop_range_view is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/cv_video_crop_split_view_0".equals(tag)) {
            return new VideoCropBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for cv_video_crop_split_view is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/dialog_audio_crop_0".equals(tag)) {
            return new AudioCropBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_audio_crop is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/dialog_audio_selection_0".equals(tag)) {
            return new AudioSelectionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_audio_selection is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/dialog_error_bottom_sheet_0".equals(tag)) {
            return new ErrorDialogBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_error_bottom_sheet is invalid. Received: " + tag);
        }
        // The class built for each index is fixed by this switch, not derived from the layout
        // name. Here dialog_save_video_options gets VideoQualityBindingImpl, and in case 10
        // dialog_video_quality_input gets SaveOptionsBindingImpl.
        case  9: {
          if ("layout/dialog_save_video_options_0".equals(tag)) {
            return new VideoQualityBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_save_video_options is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/dialog_video_quality_input_0".equals(tag)) {
            return new SaveOptionsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_video_quality_input is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/fragment_audio_collection_list_0".equals(tag)) {
            return new AudioCollectionListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_audio_collection_list is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/fragment_audio_selection_my_musics_0".equals(tag)) {
            return new RecyclerViewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_audio_selection_my_musics is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/fragment_collection_detail_0".equals(tag)) {
            return new FragmentCollectionDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_collection_detail is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/item_audio_collection_0".equals(tag)) {
            return new AudioCollectionItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_audio_collection is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/item_audio_selection_my_music_0".equals(tag)) {
            return new LocalAudioItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_audio_selection_my_music is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/item_collection_detail_0".equals(tag)) {
            return new CollectionDetailItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_collection_detail is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/item_frame_edit_timeline_0".equals(tag)) {
            return new EditTimelineItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_frame_edit_timeline is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/item_video_aspect_ratio_0".equals(tag)) {
            return new AspectRatioItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_video_aspect_ratio is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/item_video_sticker_0".equals(tag)) {
            return new StickerItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_video_sticker is invalid. Received: " + tag);
        }
        case  20: {
          if ("layout/item_video_text_0".equals(tag)) {
            return new LabelItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_video_text is invalid. Received: " + tag);
        }
        // view_crop_video (21) builds VideoCropBinding from an array. cv_video_crop_split_view (5)
        // builds VideoCropBindingImpl from the view itself. These are separate classes, chosen
        // only by index.
        case  21: {
          if ("layout/view_crop_video_0".equals(tag)) {
            return new VideoCropBinding(bindingComponent, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for view_crop_video is invalid. Received: " + tag);
        }
        case  22: {
          if ("layout/view_edit_timeline_0".equals(tag)) {
            return new TimelineEditBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_edit_timeline is invalid. Received: " + tag);
        }
        case  23: {
          if ("layout/view_main_controller_0".equals(tag)) {
            return new MainToolbarBinding(bindingComponent, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for view_main_controller is invalid. Received: " + tag);
        }
        case  24: {
          if ("layout/view_video_alignment_view_0".equals(tag)) {
            return new AspectBinding(bindingComponent, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for view_video_alignment_view is invalid. Received: " + tag);
        }
        case  25: {
          if ("layout/view_video_aspect_ratio_0".equals(tag)) {
            return new FabRecyclerBinding(bindingComponent, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for view_video_aspect_ratio is invalid. Received: " + tag);
        }
        case  26: {
          if ("layout/view_video_audio_main_timeline_0".equals(tag)) {
            return new VideoTimelineBinding(bindingComponent, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for view_video_audio_main_timeline is invalid. Received: " + tag);
        }
        case  27: {
          if ("layout/view_video_blur_0".equals(tag)) {
            return new ActionSeekBarBinding(bindingComponent, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for view_video_blur is invalid. Received: " + tag);
        }
        case  28: {
          if ("layout/view_video_filter_0".equals(tag)) {
            return new FabRecyclerLayoutBinding(bindingComponent, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for view_video_filter is invalid. Received: " + tag);
        }
        case  29: {
          if ("layout/view_video_pattern_0".equals(tag)) {
            return new FilterPatternBinding(bindingComponent, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for view_video_pattern is invalid. Received: " + tag);
        }
        case  30: {
          if ("layout/view_video_speed_0".equals(tag)) {
            return new ApplyCancelFooterBinding(bindingComponent, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for view_video_speed is invalid. Received: " + tag);
        }
        case  31: {
          if ("layout/view_video_sticker_0".equals(tag)) {
            return new StickerToolbarBinding(bindingComponent, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for view_video_sticker is invalid. Received: " + tag);
        }
        case  32: {
          if ("layout/view_video_text_0".equals(tag)) {
            return new TextToolbarBinding(bindingComponent, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for view_video_text is invalid. Received: " + tag);
        }
        // Index 33 is the last. The switch has exactly one case for each index 1 to 33 stored in
        // layoutIds.
        case  33: {
          if ("layout/view_video_volume_0".equals(tag)) {
            return new ApplyCancelBinding(bindingComponent, new View[]{view});
          }
          throw new IllegalArgumentException("The tag for view_video_volume is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in layoutIds. Every registered index has a case above
    // that either returns or throws.
    return null;
  }

  /**
   * Multi-root variant. Only the 13 layouts whose bindings take a View array have cases here. A
   * registered single-view layout, for example activity_main with index 1, finds no case and gets
   * null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array yields null before any lookup, which also keeps views[0] below from
    // being read out of range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is checked; the tags of the other views in the array are not
      // examined.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // These cases are the array-taking subset of the switch above, with the same tag strings and
      // messages. An array-taking layout added later needs a case in both switches.
      switch(localizedLayoutId) {
        case  3: {
          // The caller's array is passed through unchanged, so the binding receives every root,
          // not only the one whose tag was checked.
          if ("layout/cv_audio_crop_range_view_0".equals(tag)) {
            return new RangeDurationBinding(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for cv_audio_crop_range_view is invalid. Received: " + tag);
        }
        case  21: {
          if ("layout/view_crop_video_0".equals(tag)) {
            return new VideoCropBinding(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for view_crop_video is invalid. Received: " + tag);
        }
        case  23: {
          if ("layout/view_main_controller_0".equals(tag)) {
            return new MainToolbarBinding(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for view_main_controller is invalid. Received: " + tag);
        }
        case  24: {
          if ("layout/view_video_alignment_view_0".equals(tag)) {
            return new AspectBinding(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for view_video_alignment_view is invalid. Received: " + tag);
        }
        case  25: {
          if ("layout/view_video_aspect_ratio_0".equals(tag)) {
            return new FabRecyclerBinding(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for view_video_aspect_ratio is invalid. Received: " + tag);
        }
        case  26: {
          if ("layout/view_video_audio_main_timeline_0".equals(tag)) {
            return new VideoTimelineBinding(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for view_video_audio_main_timeline is invalid. Received: " + tag);
        }
        case  27: {
          if ("layout/view_video_blur_0".equals(tag)) {
            return new ActionSeekBarBinding(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for view_video_blur is invalid. Received: " + tag);
        }
        case  28: {
          if ("layout/view_video_filter_0".equals(tag)) {
            return new FabRecyclerLayoutBinding(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for view_video_filter is invalid. Received: " + tag);
        }
        case  29: {
          if ("layout/view_video_pattern_0".equals(tag)) {
            return new FilterPatternBinding(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for view_video_pattern is invalid. Received: " + tag);
        }
        case  30: {
          if ("layout/view_video_speed_0".equals(tag)) {
            return new ApplyCancelFooterBinding(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for view_video_speed is invalid. Received: " + tag);
        }
        case  31: {
          if ("layout/view_video_sticker_0".equals(tag)) {
            return new StickerToolbarBinding(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for view_video_sticker is invalid. Received: " + tag);
        }
        case  32: {
          if ("layout/view_video_text_0".equals(tag)) {
            return new TextToolbarBinding(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for view_video_text is invalid. Received: " + tag);
        }
        case  33: {
          if ("layout/view_video_volume_0".equals(tag)) {
            return new ApplyCancelBinding(bindingComponent, views);
          }
          throw new IllegalArgumentException("The tag for view_video_volume is invalid. Received: " + tag);
        }
      }
    }
    // Reached for unregistered layout ids and for registered ones that have no case in this
    // switch: indices 1, 2, 4 to 20 and 22.
    return null;
  }

  /**
   * Returns the layout resource id for a root tag of this module, or 0 for an unknown tag.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap.get gives null for an unknown or null tag. The ternary turns that into 0 instead of
    // letting unboxing throw a NullPointerException. Example: layout/view_video_volume_0 returns
    // the id of view_video_volume, and an unlisted tag returns 0.
    Integer tmpVal = layoutTags.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns null, so the name of a binding id is looked up in the other mappers.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return null;
  }

  /**
   * Returns the mappers of this module's dependencies in a fixed order, with the base adapters
   * mapper first. A new list with new mapper instances is built on every call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 13 equals the number of mappers added below. Keep it in step when
    // adding or removing one.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(13);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.elvalia.android_core.DataBinderMapperImpl());
    result.add(new com.elvalia.billinglib.DataBinderMapperImpl());
    result.add(new com.elvalia.billinguilib.DataBinderMapperImpl());
    result.add(new com.elvalia.deeplinklib.DataBinderMapperImpl());
    result.add(new com.elvalia.dialogslib.DataBinderMapperImpl());
    result.add(new com.elvalia.filterdatalib.DataBinderMapperImpl());
    result.add(new com.elvalia.fontslib.DataBinderMapperImpl());
    result.add(new com.elvalia.imagefilterlib.DataBinderMapperImpl());
    result.add(new com.elvalia.imagesharelib.DataBinderMapperImpl());
    result.add(new com.elvalia.reviewlib.DataBinderMapperImpl());
    result.add(new net.elvalia.marketlibrary.DataBinderMapperImpl());
    result.add(new net.elvalia.stickerkeyboardlib.DataBinderMapperImpl());
    return result;
  }
}
