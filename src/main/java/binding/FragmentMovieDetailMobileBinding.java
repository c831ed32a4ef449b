/*
 * Exposes the movie detail layout's title, rating, cast and recommendations text views and its
 * watchlist, collections, history and credits buttons, each found by id in a field initializer.
 * The landscape binding inherits these fields unchanged, so it looks up the same ids in its own
 * root.
 */
package binding;

/** Binding of layout/fragment_movie_detail_mobile. */
public class FragmentMovieDetailMobileBinding extends base.LayoutBinding {
  public final android.widget.TextView titleText = view(cloud.talrolor.sstream.R.id.title_text);
  public final android.widget.TextView ratingText = view(cloud.talrolor.sstream.R.id.rating_text);
  public final android.widget.TextView castText = view(cloud.talrolor.sstream.R.id.cast_text);
  public final android.widget.TextView recommendationsText = view(cloud.talrolor.sstream.R.id.recommendations_text);
  public final android.view.View watchlistButton = view(cloud.talrolor.sstream.R.id.watchlist_button);
  public final android.view.View collectionsButton = view(cloud.talrolor.sstream.R.id.collections_button);
  public final android.view.View historyButton = view(cloud.talrolor.sstream.R.id.history_button);
  public final android.view.View creditsButton = view(cloud.talrolor.sstream.R.id.credits_button);

  public FragmentMovieDetailMobileBinding(androidx.databinding.DataBindingComponent component, android.view.View root) {
    super(component, root);
  }
}
