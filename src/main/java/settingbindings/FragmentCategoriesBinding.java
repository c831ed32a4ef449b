/*
 * Exposes four chip groups for movies, shows, lists and episodes; each is looked up by id once,
 * after super() has taken the root, and is final from then on.
 */
package settingbindings;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.google.android.material.chip.ChipGroup;

import base.LayoutBinding;

import cloud.talrolor.sstream.R;

/** Binding of fragment_categories. */
public class FragmentCategoriesBinding extends LayoutBinding {
  public final ChipGroup groupMovies;
  public final ChipGroup groupShows;
  public final ChipGroup groupList;
  public final ChipGroup groupEpisode;

  public FragmentCategoriesBinding(DataBindingComponent component, View root) {
    super(component, root);
    groupMovies = view(R.id.group_movies);
    groupShows = view(R.id.group_shows);
    groupList = view(R.id.group_list);
    groupEpisode = view(R.id.group_episode);
  }
}
