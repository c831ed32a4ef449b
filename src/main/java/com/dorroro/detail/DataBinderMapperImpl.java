/*
 * Maps this module's data binding layouts to their generated binding classes. The static tables
 * translate three ways: a layout resource id to a small index that drives the switch in
 * getDataBinder, a root view's tag string to a layout id for getLayoutId, and a binding variable
 * id to its name for convertBrIdToString. getDataBinder chooses the portrait or landscape binding
 * by comparing the inflated root's tag against the same tag strings that IDS_BY_TAG holds.
 * collectDependencies hands back the mappers of the other modules and the base adapters library.
 * Each table is filled once in a static initializer and only read after that.
 */
package com.dorroro.detail;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.media.LayoutMapHelper;

import cloud.talrolor.sstream.R;

import binding.FragmentShowDetailMobileBinding;
import binding.FragmentShowDetailMobileLandBinding;
import binding.VideoItemBinding;
import binding.FragmentCreditDetailsBinding;
import binding.FragmentCreditDetailsLandBinding;
import binding.VideoListBinding;
import binding.FragmentDetailMenuBinding;
import binding.EpisodeDetailItemBinding;
import binding.EpisodeDetailItemLandBinding;
import binding.FragmentEpisodeDetailMobileBinding;
import binding.FragmentEpisodeDetailMobileLandBinding;
import binding.FragmentEpisodeListMobileBinding;
import binding.FragmentEpisodeListMobileLandBinding;
import binding.MenuDetailItemBinding;
import binding.FragmentMovieDetailMobileBinding;
import binding.FragmentMovieDetailMobileLandBinding;
import binding.RecommendItemBinding;
import binding.SeasonItemBinding;
import binding.CastItemBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Layout resource id to an index from 1 to 13, one index per layout whatever its orientation
     * variants. SparseIntArray.get returns 0 for an absent key, so 0 means the layout is not
     * listed here, which is why both getDataBinder overloads test for a value above 0.
     */
    public static final SparseIntArray LAYOUT_IDS;

    /**
     * Kept in its own nested class, so the tag table is built on the first use of getLayoutId and
     * not when LAYOUT_IDS is built.
     */
    public static final class LayoutTagMap {

        /**
         * Root view tag to layout id. The "layout/" and "layout-land/" tags of one layout map to
         * the same id, so getLayoutId cannot tell orientations apart, while getDataBinder can.
         */
        public static final HashMap<String, Integer> IDS_BY_TAG;

        static {
            // The initial capacity of 19 is sized for the tags put in this block together with
            // those added through LayoutMapHelper.
            HashMap<String, Integer> hashMap = new HashMap<>(19);
            IDS_BY_TAG = hashMap;
            hashMap.put("layout/cast_item_0", Integer.valueOf(R.layout.cast_item));
            // Boxed once and reused, so the portrait and landscape entries hold the same Integer
            // instance.
            Integer episodeDetailItem = Integer.valueOf(R.layout.episode_detail_item);
            hashMap.put("layout/episode_detail_item_0", episodeDetailItem);
            hashMap.put("layout-land/episode_detail_item_0", episodeDetailItem);
            Integer creditDetails = Integer.valueOf(R.layout.fragment_credit_details);
            hashMap.put("layout-land/fragment_credit_details_0", creditDetails);
            hashMap.put("layout/fragment_credit_details_0", creditDetails);
            hashMap.put("layout/fragment_detail_menu_0", Integer.valueOf(R.layout.fragment_detail_menu));
            Integer episodeDetail = Integer.valueOf(R.layout.fragment_episode_detail_mobile);
            hashMap.put("layout/fragment_episode_detail_mobile_0", episodeDetail);
            hashMap.put("layout-land/fragment_episode_detail_mobile_0", episodeDetail);
            Integer episodeList = Integer.valueOf(R.layout.fragment_episode_list_mobile);
            hashMap.put("layout/fragment_episode_list_mobile_0", episodeList);
            hashMap.put("layout-land/fragment_episode_list_mobile_0", episodeList);
            Integer movieDetail = Integer.valueOf(R.layout.fragment_movie_detail_mobile);
            hashMap.put("layout-land/fragment_movie_detail_mobile_0", movieDetail);
            hashMap.put("layout/fragment_movie_detail_mobile_0", movieDetail);
            Integer showDetail = Integer.valueOf(R.layout.fragment_show_detail_mobile);
            hashMap.put("layout/fragment_show_detail_mobile_0", showDetail);
            hashMap.put("layout-land/fragment_show_detail_mobile_0", showDetail);
            // Registers the menu, recommend, season and video item layouts under their tags
            LayoutMapHelper.putLayoutIds(R.layout.menu_detail_item, hashMap, "layout/menu_detail_item_0", R.layout.recommend_item, "layout/recommend_item_0", R.layout.season_item, "layout/season_item_0", R.layout.video_item, "layout/video_item_0");
            hashMap.put("layout/video_list_0", Integer.valueOf(R.layout.video_list));
        }
    }

    public static final class VariableNameMap {

        /**
         * Binding variable id to variable name, filled densely for ids 0 to 14. Id 0 holds "_all".
         */
        public static final SparseArray<String> NAMES;

        static {
            SparseArray<String> sparseArray = new SparseArray<>(15);
            NAMES = sparseArray;
            sparseArray.put(0, "_all");
            sparseArray.put(1, "creditData");
            sparseArray.put(2, "data");
            sparseArray.put(3, "entity");
            sparseArray.put(4, "logo");
            sparseArray.put(5, "menuData");
            sparseArray.put(6, "movieEntity");
            sparseArray.put(7, "personData");
            sparseArray.put(8, "playData");
            sparseArray.put(9, "players");
            sparseArray.put(10, "providerInfo");
            sparseArray.put(11, "providers");
            sparseArray.put(12, "showData");
            sparseArray.put(13, "showEntity");
            sparseArray.put(14, "video");
        }
    }

    static {
        // The capacity of 13 matches the thirteen puts below. These indices must stay in step with
        // the case labels in getDataBinder, because an index with no case falls through to null.
        SparseIntArray sparseIntArray = new SparseIntArray(13);
        LAYOUT_IDS = sparseIntArray;
        sparseIntArray.put(R.layout.cast_item, 1);
        sparseIntArray.put(R.layout.episode_detail_item, 2);
        sparseIntArray.put(R.layout.fragment_credit_details, 3);
        sparseIntArray.put(R.layout.fragment_detail_menu, 4);
        sparseIntArray.put(R.layout.fragment_episode_detail_mobile, 5);
        sparseIntArray.put(R.layout.fragment_episode_list_mobile, 6);
        sparseIntArray.put(R.layout.fragment_movie_detail_mobile, 7);
        sparseIntArray.put(R.layout.fragment_show_detail_mobile, 8);
        sparseIntArray.put(R.layout.menu_detail_item, 9);
        sparseIntArray.put(R.layout.recommend_item, 10);
        sparseIntArray.put(R.layout.season_item, 11);
        sparseIntArray.put(R.layout.video_item, 12);
        sparseIntArray.put(R.layout.video_list, 13);
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // Each call builds a fresh list with fresh mapper instances. The capacity of 8 matches the
        // eight mappers added: the base adapters mapper first, then the other modules' mappers.
        ArrayList<DataBinderMapper> arrayList = new ArrayList<>(8);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        arrayList.add(new com.core.DataBinderMapperImpl());
        arrayList.add(new com.dorroro.ads.DataBinderMapperImpl());
        arrayList.add(new com.dorroro.extension.client.DataBinderMapperImpl());
        arrayList.add(new com.dorroro.player.DataBinderMapperImpl());
        arrayList.add(new com.dorroro.setting.DataBinderMapperImpl());
        arrayList.add(new com.dorroro.stream.DataBinderMapperImpl());
        arrayList.add(new com.dorroro.workers.DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public final String convertBrIdToString(int id) {
        // SparseArray.get yields null for an id it does not hold. For example, 12 gives "showData"
        // and 15 gives null.
        return VariableNameMap.NAMES.get(id);
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // The layout id is turned into its index first. A layout from another module gives 0 and
        // returns null below without the view's tag ever being read.
        int layoutIndex = LAYOUT_IDS.get(layoutId);
        if (layoutIndex > 0) {
            Object tag = view.getTag();
            // A listed layout whose root has no tag cannot be matched to a variant, so the method
            // throws rather than returning null.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case compares the tag with that layout's known variant strings, then either
            // returns a binding or throws IllegalArgumentException naming the layout. For example,
            // the fragment_movie_detail_mobile id gives index 7, and the tag
            // "layout-land/fragment_movie_detail_mobile_0" selects
            // FragmentMovieDetailMobileLandBinding. The string literal is the receiver of equals,
            // so a tag that is not a String fails every match and reaches the throw.
            switch (layoutIndex) {
                case 1:
                    if ("layout/cast_item_0".equals(tag)) {
                        return new CastItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for cast_item is invalid. Received: " + tag);
                case 2:
                    if ("layout/episode_detail_item_0".equals(tag)) {
                        return new EpisodeDetailItemBinding(bindingComponent, view);
                    }
                    if ("layout-land/episode_detail_item_0".equals(tag)) {
                        return new EpisodeDetailItemLandBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for episode_detail_item is invalid. Received: " + tag);
                case 3:
                    if ("layout-land/fragment_credit_details_0".equals(tag)) {
                        return new FragmentCreditDetailsLandBinding(bindingComponent, view);
                    }
                    if ("layout/fragment_credit_details_0".equals(tag)) {
                        return new FragmentCreditDetailsBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_credit_details is invalid. Received: " + tag);
                case 4:
                    if ("layout/fragment_detail_menu_0".equals(tag)) {
                        return new FragmentDetailMenuBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_detail_menu is invalid. Received: " + tag);
                case 5:
                    if ("layout/fragment_episode_detail_mobile_0".equals(tag)) {
                        return new FragmentEpisodeDetailMobileBinding(bindingComponent, view);
                    }
                    if ("layout-land/fragment_episode_detail_mobile_0".equals(tag)) {
                        return new FragmentEpisodeDetailMobileLandBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_episode_detail_mobile is invalid. Received: " + tag);
                case 6:
                    if ("layout/fragment_episode_list_mobile_0".equals(tag)) {
                        return new FragmentEpisodeListMobileBinding(bindingComponent, view);
                    }
                    if ("layout-land/fragment_episode_list_mobile_0".equals(tag)) {
                        return new FragmentEpisodeListMobileLandBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_episode_list_mobile is invalid. Received: " + tag);
                case 7:
                    if ("layout-land/fragment_movie_detail_mobile_0".equals(tag)) {
                        return new FragmentMovieDetailMobileLandBinding(bindingComponent, view);
                    }
                    if ("layout/fragment_movie_detail_mobile_0".equals(tag)) {
                        return new FragmentMovieDetailMobileBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_movie_detail_mobile is invalid. Received: " + tag);
                case 8:
                    if ("layout/fragment_show_detail_mobile_0".equals(tag)) {
                        return new FragmentShowDetailMobileBinding(bindingComponent, view);
                    }
                    if ("layout-land/fragment_show_detail_mobile_0".equals(tag)) {
                        return new FragmentShowDetailMobileLandBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_show_detail_mobile is invalid. Received: " + tag);
                case 9:
                    if ("layout/menu_detail_item_0".equals(tag)) {
                        return new MenuDetailItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for menu_detail_item is invalid. Received: " + tag);
                case 10:
                    if ("layout/recommend_item_0".equals(tag)) {
                        return new RecommendItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for recommend_item is invalid. Received: " + tag);
                case 11:
                    if ("layout/season_item_0".equals(tag)) {
                        return new SeasonItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for season_item is invalid. Received: " + tag);
                case 12:
                    if ("layout/video_item_0".equals(tag)) {
                        return new VideoItemBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for video_item is invalid. Received: " + tag);
                case 13:
                    if ("layout/video_list_0".equals(tag)) {
                        return new VideoListBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for video_list is invalid. Received: " + tag);
            }
        }
        // Reached only for a layout id missing from LAYOUT_IDS, because every case from 1 to 13
        // either returns or throws.
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // The array form returns null for a null or empty array, or for a layout not listed here,
        // before any view is examined.
        if (views == null || views.length == 0 || LAYOUT_IDS.get(layoutId) <= 0) {
            return null;
        }
        // Only the first view's tag is examined. When that tag is present the method still returns
        // null, because it never builds a binding from an array of views.
        if (views[0].getTag() != null) {
            return null;
        }
        // A listed layout whose first root view has no tag fails with the same message as the
        // single-view form.
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public final int getLayoutId(String tag) {
        Integer layoutId;
        // The lookup inside the condition runs only for a non-null tag. Null and unknown tags both
        // give 0. For example, "layout-land/fragment_show_detail_mobile_0" gives the
        // fragment_show_detail_mobile id, and "layout/foo_0" gives 0.
        if (tag == null || (layoutId = LayoutTagMap.IDS_BY_TAG.get(tag)) == null) {
            return 0;
        }
        return layoutId.intValue();
    }
}
