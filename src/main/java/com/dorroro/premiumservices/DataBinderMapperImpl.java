/*
 * Resolves data-binding objects for six layouts in this module. A static table turns an Android
 * layout resource id into a local code from 1 to 6, and getDataBinder switches on that code,
 * checks the root view's tag and builds the matching binding class. Layout ids missing from the
 * table give null, which leaves them to the mappers returned by collectDependencies. Two nested
 * classes hold the reverse tables: tag string to layout id, and binding id to property name.
 * Static initialisers fill every table once, and later code only reads them.
 */
package com.dorroro.premiumservices;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import cloud.talrolor.sstream.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import premiumbindings.FragmentHomeBinding;
import premiumbindings.FragmentInitBinding;
import premiumbindings.MoviesViewPanelBinding;
import premiumbindings.RealdebridDownloadedItemBinding;
import premiumbindings.RealdebridLinkItemBinding;
import premiumbindings.RealdebridLinksBottomSheetBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_REALDEBRIDDOWNLOADEDITEM = 1;

  private static final int LAYOUT_REALDEBRIDLINKITEM = 2;

  private static final int LAYOUT_REALDEBRIDLINKSBOTTOMSHEET = 3;

  private static final int LAYOUT_REALDEBRIDTORRENTITEM = 4;

  private static final int LAYOUT_REALDEDRIDDOWNLOADEDFRAGMENT = 5;

  private static final int LAYOUT_REALDEDRIDTORRENTFRAGMENT = 6;

  /**
   * Keys are layout resource ids and values are local codes. The codes start at 1 because
   * SparseIntArray.get returns 0 for a missing key, so 0 can mean that the layout is not handled
   * here.
   */
  public static final SparseIntArray layoutCodes = new SparseIntArray(6);

  static {
    layoutCodes.put(R.layout.realdebrid_downloaded_item, LAYOUT_REALDEBRIDDOWNLOADEDITEM);
    layoutCodes.put(R.layout.realdebrid_link_item, LAYOUT_REALDEBRIDLINKITEM);
    layoutCodes.put(R.layout.realdebrid_links_bottom_sheet, LAYOUT_REALDEBRIDLINKSBOTTOMSHEET);
    layoutCodes.put(R.layout.realdebrid_torrent_item, LAYOUT_REALDEBRIDTORRENTITEM);
    layoutCodes.put(R.layout.realdedrid_downloaded_fragment, LAYOUT_REALDEDRIDDOWNLOADEDFRAGMENT);
    layoutCodes.put(R.layout.realdedrid_torrent_fragment, LAYOUT_REALDEDRIDTORRENTFRAGMENT);
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent mapper, View view, int layoutId) {
    // An unregistered layout id gives 0 and falls through to the null return.
    int localizedLayoutId = layoutCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag on the root view is what identifies the layout variant, so an untagged view is a
      // hard failure rather than a null result.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Codes 1 to 6 each have a case, and each case either returns or throws, so the final null
      // is reached only for unregistered layout ids.
      switch(localizedLayoutId) {
        case  LAYOUT_REALDEBRIDDOWNLOADEDITEM: {
          // The expected tag is "layout/", then the layout name, then "_0". Any other tag object
          // raises IllegalArgumentException, and the message shows the tag that was received.
          if ("layout/realdebrid_downloaded_item_0".equals(tag)) {
            return new RealdebridDownloadedItemBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for realdebrid_downloaded_item is invalid. Received: " + tag);
        }
        case  LAYOUT_REALDEBRIDLINKITEM: {
          if ("layout/realdebrid_link_item_0".equals(tag)) {
            return new RealdebridLinkItemBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for realdebrid_link_item is invalid. Received: " + tag);
        }
        case  LAYOUT_REALDEBRIDLINKSBOTTOMSHEET: {
          if ("layout/realdebrid_links_bottom_sheet_0".equals(tag)) {
            return new RealdebridLinksBottomSheetBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for realdebrid_links_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_REALDEBRIDTORRENTITEM: {
          if ("layout/realdebrid_torrent_item_0".equals(tag)) {
            return new MoviesViewPanelBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for realdebrid_torrent_item is invalid. Received: " + tag);
        }
        case  LAYOUT_REALDEDRIDDOWNLOADEDFRAGMENT: {
          if ("layout/realdedrid_downloaded_fragment_0".equals(tag)) {
            return new FragmentInitBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for realdedrid_downloaded_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_REALDEDRIDTORRENTFRAGMENT: {
          if ("layout/realdedrid_torrent_fragment_0".equals(tag)) {
            return new FragmentHomeBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for realdedrid_torrent_fragment is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent mapper, View[] views, int layoutId) {
    // Null or empty arrays return null before the lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutCodes.get(layoutId);
    // Only the first view's tag is checked. For a registered layout whose first view has a tag,
    // the method still returns null, so no multi-view binding comes from here.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public final int getLayoutId(String tag) {
    // Both a null tag and an unknown tag give 0, the same "unknown" value that layoutCodes uses.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdLookup.layoutTags.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public final String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id outside 0 to 3, so callers get null rather than an
    // exception.
    String tmpVal = BrIdLookup.brIdNames.get(localId);
    return tmpVal;
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // The capacity matches the four mappers added below. The framework consults them for layouts
    // and ids that this mapper does not know.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.core.DataBinderMapperImpl());
    result.add(new com.dorroro.exoplayer.DataBinderMapperImpl());
    result.add(new com.dorroro.player.DataBinderMapperImpl());
    return result;
  }

  public static final class BrIdLookup {
    public static final SparseArray<String> brIdNames = new SparseArray<String>(4);

    static {
      brIdNames.put(0, "_all");
      brIdNames.put(1, "data");
      brIdNames.put(2, "playData");
      brIdNames.put(3, "players");
    }
  }

  public static final class LayoutIdLookup {
    /**
     * The keys are the same tag strings that getDataBinder compares, so the two methods agree only
     * while both tables list the same six layouts.
     */
    public static final HashMap<String, Integer> layoutTags = new HashMap<String, Integer>(6);

    static {
      layoutTags.put("layout/realdebrid_downloaded_item_0", R.layout.realdebrid_downloaded_item);
      layoutTags.put("layout/realdebrid_link_item_0", R.layout.realdebrid_link_item);
      layoutTags.put("layout/realdebrid_links_bottom_sheet_0", R.layout.realdebrid_links_bottom_sheet);
      layoutTags.put("layout/realdebrid_torrent_item_0", R.layout.realdebrid_torrent_item);
      layoutTags.put("layout/realdedrid_downloaded_fragment_0", R.layout.realdedrid_downloaded_fragment);
      layoutTags.put("layout/realdedrid_torrent_fragment_0", R.layout.realdedrid_torrent_fragment);
    }
  }
}
