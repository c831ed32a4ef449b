/*
 * Maps the home module's seventeen layouts to their binding classes and lists the mappers of the
 * modules it depends on. getDataBinder turns a resource layout id into a local index through
 * layoutIds. It then requires the root view's tag to match the string expected for that index
 * before it builds the binding, and fragment_mylist accepts two tags and so has two binding
 * classes. getLayoutId does the reverse tag lookup through HomeLayoutIdMap, and
 * convertBrIdToString turns a binding variable index into its name through HomeBrIdNames. All
 * three tables are static and are filled once, when their class is initialised.
 */
package com.dorroro.home;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import cloud.talrolor.sstream.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import homebinding.EpisodeItemBinding;
import homebinding.FragmentBrowseBinding;
import homebinding.FragmentHomeBinding;
import homebinding.FragmentInitBinding;
import homebinding.FragmentMenuFilterBinding;
import homebinding.FragmentMenuMylistBinding;
import homebinding.FragmentMenuSortByBinding;
import homebinding.FragmentMylistBinding;
import homebinding.FragmentMylistLandBinding;
import homebinding.MovieItemBinding;
import homebinding.MoviesViewPanelBinding;
import homebinding.ProfileViewPanelBinding;
import homebinding.SearchItemBinding;
import homebinding.ShowItemBinding;
import homebinding.StatsViewPanelBinding;
import homebinding.TraktPromotionPanelBinding;
import homebinding.ViewMoreItemBinding;
import homebinding.ViewSortItemBinding;
import app.media.LayoutMapHelper;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Capacity 17, one slot per layout; the values run from 1 to 17 and match the switch cases in
   * getDataBinder, so a new layout needs both a new index here and a new case there.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(17);

  static {
    // Index 0 is never used because SparseIntArray.get returns 0 for a missing key, and
    // getDataBinder reads 0 as a layout from another module.
    layoutIds.put(R.layout.episode_item, 1);
    layoutIds.put(R.layout.fragment_browse, 2);
    layoutIds.put(R.layout.fragment_home, 3);
    layoutIds.put(R.layout.fragment_init, 4);
    layoutIds.put(R.layout.fragment_menu_filter, 5);
    layoutIds.put(R.layout.fragment_menu_mylist, 6);
    layoutIds.put(R.layout.fragment_menu_sort_by, 7);
    layoutIds.put(R.layout.fragment_mylist, 8);
    layoutIds.put(R.layout.movie_item, 9);
    layoutIds.put(R.layout.movies_view_panel, 10);
    layoutIds.put(R.layout.profile_view_panel, 11);
    layoutIds.put(R.layout.search_item, 12);
    layoutIds.put(R.layout.show_item, 13);
    layoutIds.put(R.layout.stats_view_panel, 14);
    layoutIds.put(R.layout.trakt_promotion_panel, 15);
    layoutIds.put(R.layout.view_more_item, 16);
    layoutIds.put(R.layout.view_sort_item, 17);
  }

  public DataBinderMapperImpl() {
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Nine mappers are added, matching the initial capacity, and each call builds new instances.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(9);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.core.DataBinderMapperImpl());
    result.add(new com.dorroro.ads.DataBinderMapperImpl());
    result.add(new com.dorroro.detail.DataBinderMapperImpl());
    result.add(new com.dorroro.player.DataBinderMapperImpl());
    result.add(new com.dorroro.premiumservices.DataBinderMapperImpl());
    result.add(new com.dorroro.setting.DataBinderMapperImpl());
    result.add(new com.dorroro.stream.DataBinderMapperImpl());
    result.add(new com.dorroro.workers.DataBinderMapperImpl());
    return result;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id from another module yields 0 and goes straight to the null return below.
    int localizedLayoutId = layoutIds.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A root view with no tag cannot be matched to a layout variant, so this throws at once
      // rather than returning null.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only its own tag string and throws otherwise. A view inflated from a
      // different layout than layoutId claims is therefore reported together with the tag it
      // carried.
      switch (localizedLayoutId) {
        case  1: {
          if ("layout/episode_item_0".equals(tag)) {
            return new EpisodeItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for episode_item is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/fragment_browse_0".equals(tag)) {
            return new FragmentBrowseBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_browse is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/fragment_init_0".equals(tag)) {
            return new FragmentInitBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_init is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/fragment_menu_filter_0".equals(tag)) {
            return new FragmentMenuFilterBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_menu_filter is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/fragment_menu_mylist_0".equals(tag)) {
            return new FragmentMenuMylistBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_menu_mylist is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/fragment_menu_sort_by_0".equals(tag)) {
            return new FragmentMenuSortByBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_menu_sort_by is invalid. Received: " + tag);
        }
        case  8: {
          // fragment_mylist has a default and a landscape variant. The tag
          // layout/fragment_mylist_0 builds FragmentMylistBinding, while
          // layout-land/fragment_mylist_0 builds FragmentMylistLandBinding, both under local index
          // 8.
          if ("layout/fragment_mylist_0".equals(tag)) {
            return new FragmentMylistBinding(component, view);
          }
          if ("layout-land/fragment_mylist_0".equals(tag)) {
            return new FragmentMylistLandBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mylist is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/movie_item_0".equals(tag)) {
            return new MovieItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for movie_item is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/movies_view_panel_0".equals(tag)) {
            return new MoviesViewPanelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for movies_view_panel is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/profile_view_panel_0".equals(tag)) {
            return new ProfileViewPanelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for profile_view_panel is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/search_item_0".equals(tag)) {
            return new SearchItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for search_item is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/show_item_0".equals(tag)) {
            return new ShowItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for show_item is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/stats_view_panel_0".equals(tag)) {
            return new StatsViewPanelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for stats_view_panel is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/trakt_promotion_panel_0".equals(tag)) {
            return new TraktPromotionPanelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for trakt_promotion_panel is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/view_more_item_0".equals(tag)) {
            return new ViewMoreItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_more_item is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/view_sort_item_0".equals(tag)) {
            return new ViewSortItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for view_sort_item is invalid. Received: " + tag);
        }
      }
    }
    // Null signals that this mapper does not own the layout id.
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    // Every path returns null; for a known layout the only effect is the tag check on the first
    // view.
    if (localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public final int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = HomeLayoutIdMap.tagToLayoutId.get(tag);
    // A missing tag returns 0 instead of unboxing null, which would throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public final String convertBrIdToString(int localId) {
    // Only indexes 0 to 15 have names; SparseArray.get yields null for any other index.
    String tmpVal = HomeBrIdNames.brIdToName.get(localId);
    return tmpVal;
  }

  public static final class HomeBrIdNames {
    /**
     * Sixteen names at indexes 0 to 15, with _all first and the rest in alphabetical order.
     */
    public static final SparseArray<String> brIdToName = new SparseArray<String>(16);

    static {
      brIdToName.put(0, "_all");
      brIdToName.put(1, "category");
      brIdToName.put(2, "creditData");
      brIdToName.put(3, "data");
      brIdToName.put(4, "entity");
      brIdToName.put(5, "logo");
      brIdToName.put(6, "menuData");
      brIdToName.put(7, "movieEntity");
      brIdToName.put(8, "personData");
      brIdToName.put(9, "playData");
      brIdToName.put(10, "players");
      brIdToName.put(11, "providerInfo");
      brIdToName.put(12, "providers");
      brIdToName.put(13, "showData");
      brIdToName.put(14, "showEntity");
      brIdToName.put(15, "video");
    }
  }

  public static final class HomeLayoutIdMap {
    /**
     * Capacity 18 matches the 18 tag strings in this block: one per layout, plus the extra
     * landscape tag for fragment_mylist.
     */
    public static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(18);

    static {
      // The arguments alternate layout ids and tag strings for episode_item, fragment_browse,
      // fragment_home and fragment_init.
      LayoutMapHelper.putLayoutIds(R.layout.episode_item, tagToLayoutId, "layout/episode_item_0", R.layout.fragment_browse,
          "layout/fragment_browse_0", R.layout.fragment_home, "layout/fragment_home_0",
          R.layout.fragment_init, "layout/fragment_init_0");
      tagToLayoutId.put("layout/fragment_menu_filter_0", R.layout.fragment_menu_filter);
      tagToLayoutId.put("layout/fragment_menu_mylist_0", R.layout.fragment_menu_mylist);
      tagToLayoutId.put("layout/fragment_menu_sort_by_0", R.layout.fragment_menu_sort_by);
      tagToLayoutId.put("layout/fragment_mylist_0", R.layout.fragment_mylist);
      // Both fragment_mylist tags map back to the same layout id; the choice between the two
      // binding classes is made from the tag in getDataBinder.
      tagToLayoutId.put("layout-land/fragment_mylist_0", R.layout.fragment_mylist);
      tagToLayoutId.put("layout/movie_item_0", R.layout.movie_item);
      tagToLayoutId.put("layout/movies_view_panel_0", R.layout.movies_view_panel);
      // Same argument pattern as above, covering profile_view_panel, search_item, show_item and
      // stats_view_panel.
      LayoutMapHelper.putLayoutIds(R.layout.profile_view_panel, tagToLayoutId, "layout/profile_view_panel_0", R.layout.search_item,
          "layout/search_item_0", R.layout.show_item, "layout/show_item_0", R.layout.stats_view_panel,
          "layout/stats_view_panel_0");
      tagToLayoutId.put("layout/trakt_promotion_panel_0", R.layout.trakt_promotion_panel);
      tagToLayoutId.put("layout/view_more_item_0", R.layout.view_more_item);
      // view_sort_item is the last of the 17 layouts, index 17 in layoutIds.
      tagToLayoutId.put("layout/view_sort_item_0", R.layout.view_sort_item);
    }
  }
}
