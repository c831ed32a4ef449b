/*
 * Maps eight layouts of the settings module to their binding classes. layoutCodes assigns each
 * layout resource id a local code from 1 to 8, and getDataBinder validates the root view's tag
 * against the expected string before constructing the binding. Unregistered ids return null, so
 * the framework can fall back to the seven mappers listed in collectDependencies, one of them the
 * premium-services package's mapper. The nested lookups give the reverse direction: tag to layout
 * id and binding id to property name, with ids 0 to 4. All tables are filled in static blocks and
 * are never changed afterwards.
 */
package com.dorroro.setting;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import settingbindings.AlldebirdLoginFragmentBinding;
import settingbindings.FragmentCategoriesBinding;
import settingbindings.FragmentHomeBinding;
import settingbindings.FragmentInitBinding;
import settingbindings.FragmentMylistBinding;
import settingbindings.FragmentTabCategoriesBinding;
import settingbindings.MovieItemBinding;
import settingbindings.MoviesViewPanelBinding;

import cloud.talrolor.sstream.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ALLDEBIRDLOGINFRAGMENT = 1;

  private static final int LAYOUT_CHANGLOGTITLEVIEW = 2;

  private static final int LAYOUT_FRAGMENTCATEGORIES = 3;

  private static final int LAYOUT_FRAGMENTTABCATEGORIES = 4;

  private static final int LAYOUT_FRAGMENTTRAKTSYNC = 5;

  private static final int LAYOUT_PREMIUMIZELOGINFRAGMENT = 6;

  private static final int LAYOUT_REALDEBIRDLOGINFRAGMENT = 7;

  private static final int LAYOUT_TRAKTLOGINFRAGMENT = 8;

  /**
   * Code 0 is never assigned, because SparseIntArray.get returns 0 for an absent key. The check
   * below uses that value to mean that no layout matched.
   */
  public static final SparseIntArray layoutCodes = new SparseIntArray(8);

  static {
    layoutCodes.put(R.layout.alldebird_login_fragment, LAYOUT_ALLDEBIRDLOGINFRAGMENT);
    layoutCodes.put(R.layout.changlog_title_view, LAYOUT_CHANGLOGTITLEVIEW);
    layoutCodes.put(R.layout.fragment_categories, LAYOUT_FRAGMENTCATEGORIES);
    layoutCodes.put(R.layout.fragment_tab_categories, LAYOUT_FRAGMENTTABCATEGORIES);
    layoutCodes.put(R.layout.fragment_trakt_sync, LAYOUT_FRAGMENTTRAKTSYNC);
    layoutCodes.put(R.layout.premiumize_login_fragment, LAYOUT_PREMIUMIZELOGINFRAGMENT);
    layoutCodes.put(R.layout.realdebird_login_fragment, LAYOUT_REALDEBIRDLOGINFRAGMENT);
    layoutCodes.put(R.layout.trakt_login_fragment, LAYOUT_TRAKTLOGINFRAGMENT);
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent mapper, View view, int layoutId) {
    // For example, a layout id that is in no table here gives 0 and the method returns null
    // without reading the tag.
    int localizedLayoutId = layoutCodes.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag has to be present before the switch, since every case compares it with a string,
      // and a missing tag is reported as a RuntimeException.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // All eight codes have a case that either returns a binding or throws. A registered layout
      // therefore never yields null, and a wrong tag fails loudly instead.
      switch(localizedLayoutId) {
        case  LAYOUT_ALLDEBIRDLOGINFRAGMENT: {
          // Tags follow the pattern "layout/", the layout name, "_0". Any other value, including a
          // matching name with a different suffix, raises IllegalArgumentException that includes
          // the received tag.
          if ("layout/alldebird_login_fragment_0".equals(tag)) {
            return new AlldebirdLoginFragmentBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for alldebird_login_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_CHANGLOGTITLEVIEW: {
          if ("layout/changlog_title_view_0".equals(tag)) {
            return new FragmentHomeBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for changlog_title_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCATEGORIES: {
          if ("layout/fragment_categories_0".equals(tag)) {
            return new FragmentCategoriesBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for fragment_categories is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTABCATEGORIES: {
          if ("layout/fragment_tab_categories_0".equals(tag)) {
            return new FragmentTabCategoriesBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tab_categories is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTRAKTSYNC: {
          // For the fifth code, only the exact tag string is accepted; a view whose tag belongs to
          // another layout ends in the exception below.
          if ("layout/fragment_trakt_sync_0".equals(tag)) {
            return new FragmentMylistBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for fragment_trakt_sync is invalid. Received: " + tag);
        }
        case  LAYOUT_PREMIUMIZELOGINFRAGMENT: {
          if ("layout/premiumize_login_fragment_0".equals(tag)) {
            return new FragmentInitBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for premiumize_login_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_REALDEBIRDLOGINFRAGMENT: {
          if ("layout/realdebird_login_fragment_0".equals(tag)) {
            return new MoviesViewPanelBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for realdebird_login_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_TRAKTLOGINFRAGMENT: {
          if ("layout/trakt_login_fragment_0".equals(tag)) {
            return new MovieItemBinding(mapper, view);
          }
          throw new IllegalArgumentException("The tag for trakt_login_fragment is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public final ViewDataBinding getDataBinder(DataBindingComponent mapper, View[] views, int layoutId) {
    // The guard runs before indexing, so an empty array returns null instead of throwing
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutCodes.get(layoutId);
    // Only the first view is examined. A tagged view still gets null, because no layout in this
    // module is bound from several root views here.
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
    // A null tag and an unregistered tag both map to 0, so callers check for 0 rather than null.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdLookup.layoutTags.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public final String convertBrIdToString(int localId) {
    // Ids 0 to 4 resolve to names, and any other id returns null from SparseArray.get.
    String tmpVal = BrIdLookup.brIdNames.get(localId);
    return tmpVal;
  }

  @Override
  public final List<DataBinderMapper> collectDependencies() {
    // Seven mappers go into a list sized for seven. Through them, layouts and binding ids that are
    // missing from this module's tables can still be resolved.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(7);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.core.DataBinderMapperImpl());
    result.add(new com.domain.nativelib.DataBinderMapperImpl());
    result.add(new com.dorroro.extension.client.DataBinderMapperImpl());
    result.add(new com.dorroro.player.DataBinderMapperImpl());
    result.add(new com.dorroro.premiumservices.DataBinderMapperImpl());
    result.add(new com.dorroro.workers.DataBinderMapperImpl());
    return result;
  }

  public static final class BrIdLookup {
    /**
     * Holds one more entry than the premium-services table, id 4, so the two tables share ids 0 to
     * 3 with the same names.
     */
    public static final SparseArray<String> brIdNames = new SparseArray<String>(5);

    static {
      brIdNames.put(0, "_all");
      brIdNames.put(1, "data");
      brIdNames.put(2, "playData");
      brIdNames.put(3, "players");
      brIdNames.put(4, "providerInfo");
    }
  }

  public static final class LayoutIdLookup {
    /**
     * Mirrors layoutCodes through the tag strings. Adding a layout means updating both tables and
     * the switch, or getLayoutId and getDataBinder will disagree.
     */
    public static final HashMap<String, Integer> layoutTags = new HashMap<String, Integer>(8);

    static {
      layoutTags.put("layout/alldebird_login_fragment_0", R.layout.alldebird_login_fragment);
      layoutTags.put("layout/changlog_title_view_0", R.layout.changlog_title_view);
      layoutTags.put("layout/fragment_categories_0", R.layout.fragment_categories);
      layoutTags.put("layout/fragment_tab_categories_0", R.layout.fragment_tab_categories);
      layoutTags.put("layout/fragment_trakt_sync_0", R.layout.fragment_trakt_sync);
      layoutTags.put("layout/premiumize_login_fragment_0", R.layout.premiumize_login_fragment);
      layoutTags.put("layout/realdebird_login_fragment_0", R.layout.realdebird_login_fragment);
      layoutTags.put("layout/trakt_login_fragment_0", R.layout.trakt_login_fragment);
    }
  }
}
