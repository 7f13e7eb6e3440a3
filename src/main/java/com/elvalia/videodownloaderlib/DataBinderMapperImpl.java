/*
 * Maps Android layout resource ids of this package to data-binding objects, and lists other
 * packages' mappers through collectDependencies. getDataBinder first turns an R.layout id into a
 * local number from 1 to 52 using a SparseIntArray that is filled once, in the static initializer.
 * It then sends numbers 1 to 50 to bindFirstGroup and 51 to 52 to bindSecondGroup. Each case
 * compares the root view's tag with one fixed "layout/<name>_0" string and either builds one
 * binding class or throws IllegalArgumentException. Unknown ids return null, and the lookup table
 * is the only state shared across instances.
 */
package com.elvalia.videodownloaderlib;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elvalia.videodownloaderlib.binding.AppFamilyAdItemBindingImpl;
import com.elvalia.videodownloaderlib.binding.BookmarkItemBindingImpl;
import com.elvalia.videodownloaderlib.binding.FolderItemBindingImpl;
import com.elvalia.videodownloaderlib.binding.HomeItemBindingImpl;
import com.elvalia.videodownloaderlib.binding.HistoryItemBindingImpl;
import com.elvalia.videodownloaderlib.binding.PrivateVideoItemBindingImpl;
import com.elvalia.videodownloaderlib.binding.PrivateVideoDetailBindingImpl;
import com.elvalia.videodownloaderlib.binding.SavedItemBindingImpl;
import com.elvalia.videodownloaderlib.binding.VideoInfoItemBindingImpl;
import com.elvalia.videodownloaderlib.binding.DownloadProgressBindingImpl;
import com.elvalia.videodownloaderlib.binding.AdapterWhatsappStatusItemBinding;
import com.elvalia.videodownloaderlib.binding.DialogDownloadingBinding;
import com.elvalia.videodownloaderlib.binding.DialogEditBookmarkBindingImpl;
import com.elvalia.videodownloaderlib.binding.DialogFeedbackBindingImpl;
import com.elvalia.videodownloaderlib.binding.DialogVideoLocationBindingImpl;
import com.elvalia.videodownloaderlib.binding.DialogVideoRenameBindingImpl;
import com.elvalia.videodownloaderlib.binding.DialogYesNoBindingImpl;
import com.elvalia.videodownloaderlib.binding.NavigationButtonsBindingImpl;
import com.elvalia.videodownloaderlib.binding.WebViewBindingImpl;
import com.elvalia.videodownloaderlib.binding.AppFamilyFragmentBindingImpl;
import com.elvalia.videodownloaderlib.binding.BookmarkOptionsBinding;
import com.elvalia.videodownloaderlib.binding.BookmarkScreenBinding;
import com.elvalia.videodownloaderlib.binding.TutorialScreenBinding;
import com.elvalia.videodownloaderlib.binding.TutorialPageBinding;
import com.elvalia.videodownloaderlib.binding.HistoryBinding;
import com.elvalia.videodownloaderlib.binding.HistoryOptionsBinding;
import com.elvalia.videodownloaderlib.binding.EmailPinBinding;
import com.elvalia.videodownloaderlib.binding.PinPageBinding;
import com.elvalia.videodownloaderlib.binding.PrivateVideoAddingBinding;
import com.elvalia.videodownloaderlib.binding.PrivateVideoFragmentBindingImpl;
import com.elvalia.videodownloaderlib.binding.PrivateVideoItemActionDialogBindingImpl;
import com.elvalia.videodownloaderlib.binding.ProgressTrackFragmentBindingImpl;
import com.elvalia.videodownloaderlib.binding.SavePathManagementBinding;
import com.elvalia.videodownloaderlib.binding.SavedFilesBinding;
import com.elvalia.videodownloaderlib.binding.SavedVideoItemActionDialogBindingImpl;
import com.elvalia.videodownloaderlib.binding.SettingsBinding;
import com.elvalia.videodownloaderlib.binding.HomeBindingImpl;
import com.elvalia.videodownloaderlib.binding.TwitterTutorialBindingImpl;
import com.elvalia.videodownloaderlib.binding.TwitterTutorialPageBindingImpl;
import com.elvalia.videodownloaderlib.binding.VideoInfoBindingImpl;
import com.elvalia.videodownloaderlib.binding.WatchVideoBindingImpl;
import com.elvalia.videodownloaderlib.binding.WhatsAppStatusDetailBindingImpl;
import com.elvalia.videodownloaderlib.binding.WhatsAppStatusSaveBindingImpl;
import com.elvalia.videodownloaderlib.binding.HowToWorkBindingImpl;
import com.elvalia.videodownloaderlib.binding.HomeLayoutBindingImpl;
import com.elvalia.videodownloaderlib.binding.DrawerLayoutBindingImpl;
import com.elvalia.videodownloaderlib.binding.OptionsItemBindingImpl;
import com.elvalia.videodownloaderlib.binding.PrivateVideoPopupMenuBindingImpl;
import com.elvalia.videodownloaderlib.binding.ProgressTrackMenuMoreBindingImpl;
import com.elvalia.videodownloaderlib.binding.TabHeaderMoreMenuBindingImpl;
import com.elvalia.videodownloaderlib.binding.ItemTitleMoreBindingImpl;
import com.elvalia.videodownloaderlib.binding.MainActivityBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no instance fields. Every instance reads the same static table, so any two instances give
 * identical results for the same arguments.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local numbers start at 1 and have no gaps. 0 stays unused because SparseIntArray.get returns 0
   * for a missing key, and getDataBinder treats only values above 0 as found.
   */
  private static final int LAYOUT_ACTIVITYVIDEODOWNLOADER = 1;

  private static final int LAYOUT_ADAPTERAPPFAMILYITEM = 2;

  private static final int LAYOUT_ADAPTERBOOKMARKITEM = 3;

  /**
   * Joined to adapter_directory_item in the table and to FolderItemBindingImpl in bindFirstGroup.
   * All three places must change together when this layout is renamed or removed.
   */
  private static final int LAYOUT_ADAPTERDIRECTORYITEM = 4;

  private static final int LAYOUT_ADAPTERDRAWERTABITEM = 5;

  private static final int LAYOUT_ADAPTERHISTORYITEM = 6;

  /**
   * The table pairs this number with adapter_private_video_adding_item. Its case builds
   * PrivateVideoItemBindingImpl, not a class named after the adding layout.
   */
  private static final int LAYOUT_ADAPTERPRIVATEVIDEOADDINGITEM = 7;

  private static final int LAYOUT_ADAPTERPRIVATEVIDEOITEM = 8;

  private static final int LAYOUT_ADAPTERSAVEDVIDEOITEM = 9;

  private static final int LAYOUT_ADAPTERVIDEOINFOITEM = 10;

  private static final int LAYOUT_ADAPTERVIDEOPROGRESSTRACKITEM = 11;

  private static final int LAYOUT_ADAPTERWHATSAPPSTATUSITEM = 12;

  private static final int LAYOUT_DIALOGDOWNLOADING = 13;

  private static final int LAYOUT_DIALOGEDITBOOKMARK = 14;

  private static final int LAYOUT_DIALOGFEEDBACK = 15;

  private static final int LAYOUT_DIALOGVIDEOLOCATION = 16;

  private static final int LAYOUT_DIALOGVIDEORENAME = 17;

  private static final int LAYOUT_DIALOGYESNO = 18;

  private static final int LAYOUT_DRAWERACTIONLAYOUT = 19;

  private static final int LAYOUT_FRAGMENTAGREEMENT = 20;

  private static final int LAYOUT_FRAGMENTAPPFAMILY = 21;

  private static final int LAYOUT_FRAGMENTBOOKMARK = 22;

  private static final int LAYOUT_FRAGMENTBOOKMARKACTIONDIALOG = 23;

  private static final int LAYOUT_FRAGMENTGENERALVIDEODOWNLOADTUTORIAL = 24;

  private static final int LAYOUT_FRAGMENTGENERALVIDEODOWNLOADTUTORIALPAGE = 25;

  private static final int LAYOUT_FRAGMENTHISTORY = 26;

  private static final int LAYOUT_FRAGMENTHISTORYACTIONDIALOG = 27;

  private static final int LAYOUT_FRAGMENTPINASSIGNMENT = 28;

  private static final int LAYOUT_FRAGMENTPINMODIFY = 29;

  private static final int LAYOUT_FRAGMENTPRIVATEVIDEO = 30;

  private static final int LAYOUT_FRAGMENTPRIVATEVIDEOADDING = 31;

  private static final int LAYOUT_FRAGMENTPRIVATEVIDEOITEMACTIONDIALOG = 32;

  private static final int LAYOUT_FRAGMENTPROGRESSTRACK = 33;

  private static final int LAYOUT_FRAGMENTSAVEPATHMANAGEMENT = 34;

  private static final int LAYOUT_FRAGMENTSAVEDFILES = 35;

  private static final int LAYOUT_FRAGMENTSAVEDVIDEOITEMACTIONDIALOG = 36;

  private static final int LAYOUT_FRAGMENTSETTINGS = 37;

  /**
   * Paired with fragment_tab_holder, whose case builds HomeBindingImpl. That class differs from
   * HomeLayoutBindingImpl, which number 46 builds.
   */
  private static final int LAYOUT_FRAGMENTTABHOLDER = 38;

  private static final int LAYOUT_FRAGMENTTWITTERVIDEODOWNLOADTUTORIAL = 39;

  private static final int LAYOUT_FRAGMENTTWITTERVIDEODOWNLOADTUTORIALPAGE = 40;

  private static final int LAYOUT_FRAGMENTVIDEOINFOBOTTOMSHEETDIALOG = 41;

  private static final int LAYOUT_FRAGMENTWATCHVIDEO = 42;

  private static final int LAYOUT_FRAGMENTWHATSAPPHOWTO = 43;

  private static final int LAYOUT_FRAGMENTWHATSAPPSTATUSDETAIL = 44;

  private static final int LAYOUT_FRAGMENTWHATSAPPSTATUSSAVE = 45;

  /**
   * Paired with home_content_layout, which bindFirstGroup binds to HomeLayoutBindingImpl.
   */
  private static final int LAYOUT_HOMECONTENTLAYOUT = 46;

  private static final int LAYOUT_NAVTABLAYOUT = 47;

  private static final int LAYOUT_OPTIONSLAYOUT = 48;

  private static final int LAYOUT_PRIVATEVIDEOPOPUPMENU = 49;

  /**
   * Highest number that bindFirstGroup handles: (50 - 1) / 50 = 0, so getDataBinder routes it to
   * the first group.
   */
  private static final int LAYOUT_PROGRESSTRACKMENUMORE = 50;

  /**
   * First number of the second group: (51 - 1) / 50 = 1, so getDataBinder hands this value and 52
   * to bindSecondGroup.
   */
  private static final int LAYOUT_TABHEADERMOREMENU = 51;

  /**
   * Highest local number in use. A new layout numbered 53 would still route to bindSecondGroup and
   * needs a case there. Numbers from 101 up give methodIndex 2, which matches neither branch, so
   * getDataBinder returns null for them.
   */
  private static final int LAYOUT_TABNAVHEADER = 52;

  /**
   * Keys are R.layout ids and values are the local constants above. The initial capacity of 52
   * equals the number of puts in the static block. The bind methods switch on the local constants
   * because a switch label must be a constant expression.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(52);

  static {
    // Each R.layout id may appear only once as a key. A second put with the same key would
    // overwrite the earlier local number, leaving that earlier layout unreachable. Every local
    // number placed here needs a matching case in one of the bind methods, or getDataBinder
    // returns null for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_downloader, LAYOUT_ACTIVITYVIDEODOWNLOADER);
    // The order of the puts does not affect lookups. SparseIntArray keeps its keys sorted and
    // finds them by binary search, so entries can be added in any order.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_app_family_item, LAYOUT_ADAPTERAPPFAMILYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_bookmark_item, LAYOUT_ADAPTERBOOKMARKITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_directory_item, LAYOUT_ADAPTERDIRECTORYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_drawer_tab_item, LAYOUT_ADAPTERDRAWERTABITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_history_item, LAYOUT_ADAPTERHISTORYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_private_video_adding_item, LAYOUT_ADAPTERPRIVATEVIDEOADDINGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_private_video_item, LAYOUT_ADAPTERPRIVATEVIDEOITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_saved_video_item, LAYOUT_ADAPTERSAVEDVIDEOITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_video_info_item, LAYOUT_ADAPTERVIDEOINFOITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_video_progress_track_item, LAYOUT_ADAPTERVIDEOPROGRESSTRACKITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_whatsapp_status_item, LAYOUT_ADAPTERWHATSAPPSTATUSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_downloading, LAYOUT_DIALOGDOWNLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_edit_bookmark, LAYOUT_DIALOGEDITBOOKMARK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_feedback, LAYOUT_DIALOGFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_video_location, LAYOUT_DIALOGVIDEOLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_video_rename, LAYOUT_DIALOGVIDEORENAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_yes_no, LAYOUT_DIALOGYESNO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.drawer_action_layout, LAYOUT_DRAWERACTIONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_agreement, LAYOUT_FRAGMENTAGREEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_app_family, LAYOUT_FRAGMENTAPPFAMILY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bookmark, LAYOUT_FRAGMENTBOOKMARK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bookmark_action_dialog, LAYOUT_FRAGMENTBOOKMARKACTIONDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_general_video_download_tutorial, LAYOUT_FRAGMENTGENERALVIDEODOWNLOADTUTORIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_general_video_download_tutorial_page, LAYOUT_FRAGMENTGENERALVIDEODOWNLOADTUTORIALPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_history, LAYOUT_FRAGMENTHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_history_action_dialog, LAYOUT_FRAGMENTHISTORYACTIONDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pin_assignment, LAYOUT_FRAGMENTPINASSIGNMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_pin_modify, LAYOUT_FRAGMENTPINMODIFY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_private_video, LAYOUT_FRAGMENTPRIVATEVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_private_video_adding, LAYOUT_FRAGMENTPRIVATEVIDEOADDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_private_video_item_action_dialog, LAYOUT_FRAGMENTPRIVATEVIDEOITEMACTIONDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_progress_track, LAYOUT_FRAGMENTPROGRESSTRACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_save_path_management, LAYOUT_FRAGMENTSAVEPATHMANAGEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_saved_files, LAYOUT_FRAGMENTSAVEDFILES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_saved_video_item_action_dialog, LAYOUT_FRAGMENTSAVEDVIDEOITEMACTIONDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tab_holder, LAYOUT_FRAGMENTTABHOLDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_twitter_video_download_tutorial, LAYOUT_FRAGMENTTWITTERVIDEODOWNLOADTUTORIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_twitter_video_download_tutorial_page, LAYOUT_FRAGMENTTWITTERVIDEODOWNLOADTUTORIALPAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video_info_bottom_sheet_dialog, LAYOUT_FRAGMENTVIDEOINFOBOTTOMSHEETDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_watch_video, LAYOUT_FRAGMENTWATCHVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_whatsapp_how_to, LAYOUT_FRAGMENTWHATSAPPHOWTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_whatsapp_status_detail, LAYOUT_FRAGMENTWHATSAPPSTATUSDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_whatsapp_status_save, LAYOUT_FRAGMENTWHATSAPPSTATUSSAVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.home_content_layout, LAYOUT_HOMECONTENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.nav_tab_layout, LAYOUT_NAVTABLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.options_layout, LAYOUT_OPTIONSLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.private_video_popup_menu, LAYOUT_PRIVATEVIDEOPOPUPMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.progress_track_menu_more, LAYOUT_PROGRESSTRACKMENUMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tab_header_more_menu, LAYOUT_TABHEADERMOREMENU);
    // After this last put the table holds 52 entries, provided that all R.layout ids used as keys
    // are distinct.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tab_nav_header, LAYOUT_TABNAVHEADER);
  }

  /**
   * Looks up the local number for layoutId, checks that the root view has a tag, and passes the
   * view to the group method for that number. It returns null for unknown ids. For a known id it
   * throws RuntimeException when the tag is null, and the group methods throw
   * IllegalArgumentException when the tag is the wrong string.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For an id not in the table get returns 0, so the check below fails. The method then returns
    // null without reading the view at all.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only once the id is known to belong to this table. Views inflated from
      // layouts of other packages are never inspected here.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root view has no tag is treated as an error, not as a miss: it
        // throws here, while an unknown id only returns null.
        throw new RuntimeException("view must have a tag");
      }
      // layouts are split into groups of 50, one bind method per group
      int methodIndex = (localizedLayoutId - 1) / 50;
      // Example: local number 50 gives (50 - 1) / 50 = 0 and goes to bindFirstGroup. Number 51
      // gives (51 - 1) / 50 = 1 and goes to bindSecondGroup.
      if(methodIndex == 0) {
        return bindFirstGroup(component, view, localizedLayoutId, tag);
      }
      // With 52 as the largest local number, methodIndex is only ever 0 or 1 here. A value of 2 or
      // more would pass both checks and fall through to the null below.
      if(methodIndex == 1) {
        return bindSecondGroup(component, view, localizedLayoutId, tag);
      }
    }
    // Reached for ids that are absent from the table. It is also reached whenever methodIndex is
    // neither 0 nor 1.
    return null;
  }

  /**
   * Overload for a layout that is bound from several root views at once. Only the first view is
   * examined, and this mapper returns no binding from an array in any case.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before the lookup. This guarantees that views[0] exists
    // when it is read below.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read. A null tag on any other element of the array goes
      // unnoticed.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Even for a known layout whose first view has a tag, the result is null. The only effect of
      // this branch is the RuntimeException above when that tag is missing.
      return null;
    }
    // Unknown layout ids likewise give null, so every path through this overload returns null or
    // throws.
    return null;
  }

  /**
   * Returns one mapper for each of the fourteen packages named below, in a fixed order. The list
   * never includes this class itself, and the order of entries is the order of the add calls.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 14 equals the number of mappers added below, so the list does not
    // resize while it is filled. A new instance of each mapper is created on every call; none are
    // cached in this class.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(14);
    // The first entry is the androidx base adapters mapper. The remaining entries are mappers from
    // other library packages, each built with its no-argument constructor.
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
    result.add(new com.elvalia.videoeditor.lib.DataBinderMapperImpl());
    result.add(new net.elvalia.marketlibrary.DataBinderMapperImpl());
    result.add(new net.elvalia.stickerkeyboardlib.DataBinderMapperImpl());
    // The caller gets a mutable ArrayList. Changes made to it do not affect later calls, because
    // each call builds a new list and new mapper objects.
    return result;
  }

  /**
   * Builds the binding for local numbers 1 to 50. Each case accepts only the exact tag string for
   * its layout's root view and otherwise throws IllegalArgumentException naming the layout and the
   * tag received. A view from another layout is therefore rejected rather than bound to the wrong
   * class.
   */
  private final ViewDataBinding bindFirstGroup(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    // The switch runs on the translated local number, not the resource id. The case labels are
    // private static final ints and so qualify as constant expressions.
    switch(localizedLayoutId) {
    case  LAYOUT_ACTIVITYVIDEODOWNLOADER: {
      // equals is called on the literal, not on tag. A tag of another type, such as a non-String
      // object, fails the match and reaches the throw. tag cannot be null here because
      // getDataBinder already checked it.
      if ("layout/activity_video_downloader_0".equals(tag)) {
        return new MainActivityBinding(component, view);
      }
      // String concatenation calls toString on the tag, so the message shows whatever object was
      // actually set as the tag.
      throw new IllegalArgumentException("The tag for activity_video_downloader is invalid. Received: " + tag);
    }
    // The following cases repeat one pattern: an exact tag match constructs a single binding
    // class, and anything else throws with that layout's name.
    case  LAYOUT_ADAPTERAPPFAMILYITEM: {
      if ("layout/adapter_app_family_item_0".equals(tag)) {
        return new AppFamilyAdItemBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for adapter_app_family_item is invalid. Received: " + tag);
    }
    case  LAYOUT_ADAPTERBOOKMARKITEM: {
      if ("layout/adapter_bookmark_item_0".equals(tag)) {
        return new BookmarkItemBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for adapter_bookmark_item is invalid. Received: " + tag);
    }
    // Only this case decides which class is built. Here adapter_directory_item yields
    // FolderItemBindingImpl, so renaming either side means editing this case.
    case  LAYOUT_ADAPTERDIRECTORYITEM: {
      if ("layout/adapter_directory_item_0".equals(tag)) {
        return new FolderItemBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for adapter_directory_item is invalid. Received: " + tag);
    }
    // adapter_drawer_tab_item builds HomeItemBindingImpl. The tag string and the error message
    // carry the layout name, not the class name.
    case  LAYOUT_ADAPTERDRAWERTABITEM: {
      if ("layout/adapter_drawer_tab_item_0".equals(tag)) {
        return new HomeItemBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for adapter_drawer_tab_item is invalid. Received: " + tag);
    }
    case  LAYOUT_ADAPTERHISTORYITEM: {
      if ("layout/adapter_history_item_0".equals(tag)) {
        return new HistoryItemBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for adapter_history_item is invalid. Received: " + tag);
    }
    // Neighbouring layouts map to similarly named classes: this adding-item layout builds
    // PrivateVideoItemBindingImpl, while adapter_private_video_item in the next case builds
    // PrivateVideoDetailBindingImpl. Keep each pair in step when changing either one.
    case  LAYOUT_ADAPTERPRIVATEVIDEOADDINGITEM: {
      if ("layout/adapter_private_video_adding_item_0".equals(tag)) {
        return new PrivateVideoItemBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for adapter_private_video_adding_item is invalid. Received: " + tag);
    }
    case  LAYOUT_ADAPTERPRIVATEVIDEOITEM: {
      if ("layout/adapter_private_video_item_0".equals(tag)) {
        return new PrivateVideoDetailBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for adapter_private_video_item is invalid. Received: " + tag);
    }
    case  LAYOUT_ADAPTERSAVEDVIDEOITEM: {
      if ("layout/adapter_saved_video_item_0".equals(tag)) {
        return new SavedItemBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for adapter_saved_video_item is invalid. Received: " + tag);
    }
    case  LAYOUT_ADAPTERVIDEOINFOITEM: {
      if ("layout/adapter_video_info_item_0".equals(tag)) {
        return new VideoInfoItemBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for adapter_video_info_item is invalid. Received: " + tag);
    }
    // adapter_video_progress_track_item builds DownloadProgressBindingImpl. A tag from
    // fragment_progress_track, number 33, would fail here and throw.
    case  LAYOUT_ADAPTERVIDEOPROGRESSTRACKITEM: {
      if ("layout/adapter_video_progress_track_item_0".equals(tag)) {
        return new DownloadProgressBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for adapter_video_progress_track_item is invalid. Received: " + tag);
    }
    // The classes returned here include names ending in BindingImpl and names ending in Binding.
    // Both kinds leave this method through the ViewDataBinding return type.
    case  LAYOUT_ADAPTERWHATSAPPSTATUSITEM: {
      if ("layout/adapter_whatsapp_status_item_0".equals(tag)) {
        return new AdapterWhatsappStatusItemBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for adapter_whatsapp_status_item is invalid. Received: " + tag);
    }
    case  LAYOUT_DIALOGDOWNLOADING: {
      if ("layout/dialog_downloading_0".equals(tag)) {
        return new DialogDownloadingBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for dialog_downloading is invalid. Received: " + tag);
    }
    case  LAYOUT_DIALOGEDITBOOKMARK: {
      if ("layout/dialog_edit_bookmark_0".equals(tag)) {
        return new DialogEditBookmarkBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for dialog_edit_bookmark is invalid. Received: " + tag);
    }
    case  LAYOUT_DIALOGFEEDBACK: {
      if ("layout/dialog_feedback_0".equals(tag)) {
        return new DialogFeedbackBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for dialog_feedback is invalid. Received: " + tag);
    }
    case  LAYOUT_DIALOGVIDEOLOCATION: {
      if ("layout/dialog_video_location_0".equals(tag)) {
        return new DialogVideoLocationBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for dialog_video_location is invalid. Received: " + tag);
    }
    case  LAYOUT_DIALOGVIDEORENAME: {
      if ("layout/dialog_video_rename_0".equals(tag)) {
        return new DialogVideoRenameBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for dialog_video_rename is invalid. Received: " + tag);
    }
    case  LAYOUT_DIALOGYESNO: {
      if ("layout/dialog_yes_no_0".equals(tag)) {
        return new DialogYesNoBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for dialog_yes_no is invalid. Received: " + tag);
    }
    // drawer_action_layout is bound to NavigationButtonsBindingImpl. This case and nav_tab_layout,
    // number 47, build different classes even though both names sound like drawer parts.
    case  LAYOUT_DRAWERACTIONLAYOUT: {
      if ("layout/drawer_action_layout_0".equals(tag)) {
        return new NavigationButtonsBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for drawer_action_layout is invalid. Received: " + tag);
    }
    // fragment_agreement builds WebViewBindingImpl. The exception text names the layout, which
    // helps trace a bad tag back to the inflated resource.
    case  LAYOUT_FRAGMENTAGREEMENT: {
      if ("layout/fragment_agreement_0".equals(tag)) {
        return new WebViewBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for fragment_agreement is invalid. Received: " + tag);
    }
    case  LAYOUT_FRAGMENTAPPFAMILY: {
      if ("layout/fragment_app_family_0".equals(tag)) {
        return new AppFamilyFragmentBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for fragment_app_family is invalid. Received: " + tag);
    }
    case  LAYOUT_FRAGMENTBOOKMARK: {
      if ("layout/fragment_bookmark_0".equals(tag)) {
        return new BookmarkScreenBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for fragment_bookmark is invalid. Received: " + tag);
    }
    case  LAYOUT_FRAGMENTBOOKMARKACTIONDIALOG: {
      if ("layout/fragment_bookmark_action_dialog_0".equals(tag)) {
        return new BookmarkOptionsBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for fragment_bookmark_action_dialog is invalid. Received: " + tag);
    }
    case  LAYOUT_FRAGMENTGENERALVIDEODOWNLOADTUTORIAL: {
      if ("layout/fragment_general_video_download_tutorial_0".equals(tag)) {
        return new TutorialScreenBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for fragment_general_video_download_tutorial is invalid. Received: " + tag);
    }
    case  LAYOUT_FRAGMENTGENERALVIDEODOWNLOADTUTORIALPAGE: {
      if ("layout/fragment_general_video_download_tutorial_page_0".equals(tag)) {
        return new TutorialPageBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for fragment_general_video_download_tutorial_page is invalid. Received: " + tag);
    }
    case  LAYOUT_FRAGMENTHISTORY: {
      if ("layout/fragment_history_0".equals(tag)) {
        return new HistoryBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for fragment_history is invalid. Received: " + tag);
    }
    case  LAYOUT_FRAGMENTHISTORYACTIONDIALOG: {
      if ("layout/fragment_history_action_dialog_0".equals(tag)) {
        return new HistoryOptionsBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for fragment_history_action_dialog is invalid. Received: " + tag);
    }
    // fragment_pin_assignment builds EmailPinBinding and fragment_pin_modify builds
    // PinPageBinding. The two pin layouts are not interchangeable, because each accepts only its
    // own tag.
    case  LAYOUT_FRAGMENTPINASSIGNMENT: {
      if ("layout/fragment_pin_assignment_0".equals(tag)) {
        return new EmailPinBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for fragment_pin_assignment is invalid. Received: " + tag);
    }
    case  LAYOUT_FRAGMENTPINMODIFY: {
      if ("layout/fragment_pin_modify_0".equals(tag)) {
        return new PinPageBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for fragment_pin_modify is invalid. Received: " + tag);
    }
    case  LAYOUT_FRAGMENTPRIVATEVIDEO: {
      if ("layout/fragment_private_video_0".equals(tag)) {
        return new PrivateVideoFragmentBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for fragment_private_video is invalid. Received: " + tag);
    }
    case  LAYOUT_FRAGMENTPRIVATEVIDEOADDING: {
      if ("layout/fragment_private_video_adding_0".equals(tag)) {
        return new PrivateVideoAddingBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for fragment_private_video_adding is invalid. Received: " + tag);
    }
    case  LAYOUT_FRAGMENTPRIVATEVIDEOITEMACTIONDIALOG: {
      if ("layout/fragment_private_video_item_action_dialog_0".equals(tag)) {
        return new PrivateVideoItemActionDialogBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for fragment_private_video_item_action_dialog is invalid. Received: " + tag);
    }
    case  LAYOUT_FRAGMENTPROGRESSTRACK: {
      if ("layout/fragment_progress_track_0".equals(tag)) {
        return new ProgressTrackFragmentBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for fragment_progress_track is invalid. Received: " + tag);
    }
    case  LAYOUT_FRAGMENTSAVEPATHMANAGEMENT: {
      if ("layout/fragment_save_path_management_0".equals(tag)) {
        return new SavePathManagementBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for fragment_save_path_management is invalid. Received: " + tag);
    }
    case  LAYOUT_FRAGMENTSAVEDFILES: {
      if ("layout/fragment_saved_files_0".equals(tag)) {
        return new SavedFilesBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for fragment_saved_files is invalid. Received: " + tag);
    }
    case  LAYOUT_FRAGMENTSAVEDVIDEOITEMACTIONDIALOG: {
      if ("layout/fragment_saved_video_item_action_dialog_0".equals(tag)) {
        return new SavedVideoItemActionDialogBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for fragment_saved_video_item_action_dialog is invalid. Received: " + tag);
    }
    case  LAYOUT_FRAGMENTSETTINGS: {
      if ("layout/fragment_settings_0".equals(tag)) {
        return new SettingsBinding(component, view);
      }
      throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
    }
    // fragment_tab_holder builds HomeBindingImpl. This is separate from case 46, which builds
    // HomeLayoutBindingImpl for home_content_layout.
    case  LAYOUT_FRAGMENTTABHOLDER: {
      if ("layout/fragment_tab_holder_0".equals(tag)) {
        return new HomeBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for fragment_tab_holder is invalid. Received: " + tag);
    }
    case  LAYOUT_FRAGMENTTWITTERVIDEODOWNLOADTUTORIAL: {
      if ("layout/fragment_twitter_video_download_tutorial_0".equals(tag)) {
        return new TwitterTutorialBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for fragment_twitter_video_download_tutorial is invalid. Received: " + tag);
    }
    case  LAYOUT_FRAGMENTTWITTERVIDEODOWNLOADTUTORIALPAGE: {
      if ("layout/fragment_twitter_video_download_tutorial_page_0".equals(tag)) {
        return new TwitterTutorialPageBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for fragment_twitter_video_download_tutorial_page is invalid. Received: " + tag);
    }
    case  LAYOUT_FRAGMENTVIDEOINFOBOTTOMSHEETDIALOG: {
      if ("layout/fragment_video_info_bottom_sheet_dialog_0".equals(tag)) {
        return new VideoInfoBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for fragment_video_info_bottom_sheet_dialog is invalid. Received: " + tag);
    }
    case  LAYOUT_FRAGMENTWATCHVIDEO: {
      if ("layout/fragment_watch_video_0".equals(tag)) {
        return new WatchVideoBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for fragment_watch_video is invalid. Received: " + tag);
    }
    case  LAYOUT_FRAGMENTWHATSAPPHOWTO: {
      if ("layout/fragment_whatsapp_how_to_0".equals(tag)) {
        return new HowToWorkBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for fragment_whatsapp_how_to is invalid. Received: " + tag);
    }
    case  LAYOUT_FRAGMENTWHATSAPPSTATUSDETAIL: {
      if ("layout/fragment_whatsapp_status_detail_0".equals(tag)) {
        return new WhatsAppStatusDetailBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for fragment_whatsapp_status_detail is invalid. Received: " + tag);
    }
    case  LAYOUT_FRAGMENTWHATSAPPSTATUSSAVE: {
      if ("layout/fragment_whatsapp_status_save_0".equals(tag)) {
        return new WhatsAppStatusSaveBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for fragment_whatsapp_status_save is invalid. Received: " + tag);
    }
    case  LAYOUT_HOMECONTENTLAYOUT: {
      if ("layout/home_content_layout_0".equals(tag)) {
        return new HomeLayoutBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for home_content_layout is invalid. Received: " + tag);
    }
    // nav_tab_layout builds DrawerLayoutBindingImpl. A tag from drawer_action_layout would not
    // match and would throw.
    case  LAYOUT_NAVTABLAYOUT: {
      if ("layout/nav_tab_layout_0".equals(tag)) {
        return new DrawerLayoutBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for nav_tab_layout is invalid. Received: " + tag);
    }
    case  LAYOUT_OPTIONSLAYOUT: {
      if ("layout/options_layout_0".equals(tag)) {
        return new OptionsItemBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for options_layout is invalid. Received: " + tag);
    }
    case  LAYOUT_PRIVATEVIDEOPOPUPMENU: {
      if ("layout/private_video_popup_menu_0".equals(tag)) {
        return new PrivateVideoPopupMenuBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for private_video_popup_menu is invalid. Received: " + tag);
    }
    // Case 50, the last one in this group. A layout numbered 51 or higher belongs in
    // bindSecondGroup instead.
    case  LAYOUT_PROGRESSTRACKMENUMORE: {
      if ("layout/progress_track_menu_more_0".equals(tag)) {
        return new ProgressTrackMenuMoreBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for progress_track_menu_more is invalid. Received: " + tag);
    }
    }
    // Every number from 1 to 50 has a case above, so through getDataBinder this return is hit only
    // if a number in that range loses its case.
    return null;
  }

  /**
   * Handles local numbers 51 and 52, reached when (localizedLayoutId - 1) / 50 equals 1. It uses
   * the same tag check and the same exceptions as bindFirstGroup.
   */
  private final ViewDataBinding bindSecondGroup(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
    // Case 51, tab_header_more_menu, the first layout past the 50-entry limit of the first group.
    case  LAYOUT_TABHEADERMOREMENU: {
      if ("layout/tab_header_more_menu_0".equals(tag)) {
        return new TabHeaderMoreMenuBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for tab_header_more_menu is invalid. Received: " + tag);
    }
    // tab_nav_header builds ItemTitleMoreBindingImpl. As elsewhere, only this case links the
    // layout to that class.
    case  LAYOUT_TABNAVHEADER: {
      if ("layout/tab_nav_header_0".equals(tag)) {
        return new ItemTitleMoreBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for tab_nav_header is invalid. Received: " + tag);
    }
    }
    // Numbers 53 to 100 would also be routed here, and without a case they would end at this null.
    return null;
  }
}
