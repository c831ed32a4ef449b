/*
 * Maps the one layout in this module, fragment_app_update, to its binding class and lists the
 * mappers of three other modules as dependencies. A string table turns a root view's layout tag
 * into a layout resource id, and a second table turns that resource id into a local constant used
 * to choose the binding. The single-view getDataBinder checks the view's tag and builds the
 * binding, while the multi-view variant only validates the tag and always returns null, since this
 * layout has a single root.
 */
package com.dorroro.appupdate;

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

public class DataBinderMapperImpl extends DataBinderMapper {

    public static final class LayoutIds {
        public static final HashMap<String, Integer> layoutIds = new HashMap<>(1);

        static {
            // The key is the tag the layout's root view carries, with _0 after the layout name.
            layoutIds.put("layout/fragment_app_update_0", Integer.valueOf(R.layout.fragment_app_update));
        }
    }

    public static final class BrIds {
        public static final SparseArray<String> brIds = new SparseArray<>(1);

        static {
            // Id 0 is the "_all" entry, the only one this module defines.
            brIds.put(0, "_all");
        }
    }

    private static final int LAYOUT_FRAGMENTAPPUPDATE = 1;
    /**
     * SparseIntArray.get returns 0 for a missing key, so local ids start at 1 and a result above 0
     * means the layout belongs here.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(1);

    static {
        layoutIds.put(R.layout.fragment_app_update, LAYOUT_FRAGMENTAPPUPDATE);
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        List<DataBinderMapper> ml;
        ml = new ArrayList<>(3);
        ml.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        ml.add(new com.core.DataBinderMapperImpl());
        ml.add(new com.dorroro.workers.DataBinderMapperImpl());
        return ml;
    }

    @Override
    public final String convertBrIdToString(int id) {
        return BrIds.brIds.get(id);
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = layoutIds.get(layoutId);
        // Layout ids unknown here skip straight to returning null.
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                // A view from the known layout without a tag cannot be matched, so this fails
                // rather than returning null.
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_FRAGMENTAPPUPDATE: {
                    if("layout/fragment_app_update_0".equals(tag)) {
                        return new databinding.FragmentAppUpdateBindingImpl(component, view);
                    }
                    // Only the exact tag is accepted; any other tag on this layout throws.
                    throw new IllegalArgumentException("The tag for fragment_app_update is invalid. Received: " + tag);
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
        // Throws only when a known layout's first view lacks a tag; otherwise it returns null.
        if(layoutIds.get(layoutId) > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public final int getLayoutId(String tag) {
        int localizedLayoutId;
        localizedLayoutId = 0;
        if(tag == null) {
            return localizedLayoutId;
        }
        final Integer tmpVal = LayoutIds.layoutIds.get(tag);
        // Returns 0 for a null or unknown tag, the same value used above to mean "not in this
        // module".
        return tmpVal != null?tmpVal.intValue():localizedLayoutId;
    }
}
