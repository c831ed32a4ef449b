/*
 * Maps this module's one layout to its binding class. getDataBinder checks that the layout id
 * belongs here, then that the root view's tag names that layout, before building
 * AdTestingBindingImpl. getLayoutId does the reverse lookup from a tag.
 */
package com.dorroro.ads;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorroro.ads.databinding.AdTestingBindingImpl;

/** This module's mapper, as the data-binding compiler writes it: fragment_ad_testing to its binding. */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_FRAGMENTADTESTING = 1;
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ad_testing, LAYOUT_FRAGMENTADTESTING);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key and the internal ids start at 1. So a result
    // above 0 means the layout is this module's; any other layout gets null.
    if (INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0) {
      final Object tag = view.getTag();
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Data binding tags a layout's root as layout/<name>_0. A view whose tag differs throws
      // rather than being bound to the wrong class.
      if ("layout/fragment_ad_testing_0".equals(tag)) {
        return new AdTestingBindingImpl(component, view);
      }
      throw new IllegalArgumentException("The tag for fragment_ad_testing is invalid. Received: " + tag);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return "layout/fragment_ad_testing_0".equals(tag) ? R.layout.fragment_ad_testing : 0;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0, the "_all" entry, has a name here; every other id gives null.
    return localId == 0 ? "_all" : null;
  }
}
