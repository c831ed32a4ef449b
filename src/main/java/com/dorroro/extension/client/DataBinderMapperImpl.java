/*
 * Maps the two extension layouts to their binding classes for the data binding library. A resource
 * layout id is first turned into a local index through layoutIds. The view's tag is then checked
 * against the expected tag string before the matching binding is built. getLayoutId and
 * convertBrIdToString do the reverse lookups, from a tag to a layout id and from a binding
 * variable index to its name.
 */
package com.dorroro.extension.client;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import cloud.talrolor.sstream.R;

import extensionbinding.ExtItemBinding;
import extensionbinding.ExtensionFragmentBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Local indexes start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 means
     * the layout is not one of this module's.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(2);

    static {
        layoutIds.put(R.layout.ext_item, 1);
        layoutIds.put(R.layout.extension_fragment, 2);
    }

    public DataBinderMapperImpl() {
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // Adds the mappers for the base adapters and the core module, so layouts from those
        // modules can be served by them.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.core.DataBinderMapperImpl());
        return result;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = layoutIds.get(layoutId);
        // A layout outside this map gives 0, skips the switch and falls through to return null.
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
              case  1: {
                // For example, R.layout.ext_item maps to index 1, and its root view must carry the
                // tag layout/ext_item_0, otherwise the exception reports the tag it did find.
                if ("layout/ext_item_0".equals(tag)) {
                  return new ExtItemBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for ext_item is invalid. Received: " + tag);
              }
              case  2: {
                if ("layout/extension_fragment_0".equals(tag)) {
                  return new ExtensionFragmentBinding(component, view);
                }
                throw new IllegalArgumentException("The tag for extension_fragment is invalid. Received: " + tag);
              }
            }
        }
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        // Every path returns null; for a known layout the only effect is the tag check on the
        // first view.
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
        Integer tmpVal = ExtensionLayoutIdMap.tagToLayoutId.get(tag);
        // An unknown tag gives 0, the same value that stands for no layout in layoutIds.
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public final String convertBrIdToString(int localId) {
        // SparseArray.get yields null for an index that has no name.
        String tmpVal = ExtensionBrIdNames.brIdToName.get(localId);
        return tmpVal;
    }

    public static final class ExtensionBrIdNames {
        public static final SparseArray<String> brIdToName = new SparseArray<String>(3);

        static {
            brIdToName.put(0, "_all");
            brIdToName.put(1, "data");
            brIdToName.put(2, "providerInfo");
        }
    }

    public static final class ExtensionLayoutIdMap {
        public static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(2);

        static {
            tagToLayoutId.put("layout/ext_item_0", R.layout.ext_item);
            tagToLayoutId.put("layout/extension_fragment_0", R.layout.extension_fragment);
        }
    }
}
