/*
 * Wraps each inflated home layout in its own class. Those with fields look their child views up by
 * id once, as property initializers that run after LayoutBinding's constructor; the rest only pass
 * the component and root on. @JvmField turns every child into a plain public field, so Java
 * callers read binding.list rather than a getter.
 */
package homebinding

import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.core.widget.ContentLoadingProgressBar
import androidx.databinding.DataBindingComponent
import androidx.recyclerview.widget.RecyclerView
import base.LayoutBinding
import cloud.talrolor.sstream.R
import com.dorroro.home.ui.browse.EmptyView

/* The home module's bindings, one per layout of its mapper (fragment_mylist has a land one too). */

class EpisodeItemBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)

class FragmentBrowseBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    /**
     * ContentLoadingProgressBar waits a moment before showing and stays up a minimum time once
     * shown, so a quick load does not flash it.
     */
    @JvmField val progress: ContentLoadingProgressBar = view(R.id.progress)
    @JvmField val emptyView: EmptyView = view(R.id.empty_view)
    @JvmField val list: RecyclerView = view(R.id.list)
}

/**
 * settings, categories, menu and adTesting are typed as plain View, so only View methods such as
 * click listeners are available without a cast.
 */
class FragmentHomeBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    @JvmField val panel: RecyclerView = view(R.id.panel)
    @JvmField val settings: View = view(R.id.settings)
    @JvmField val categories: View = view(R.id.categories)
    @JvmField val menu: View = view(R.id.menu)
    @JvmField val adTesting: View = view(R.id.ad_testing)
}

class FragmentInitBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)

class FragmentMenuFilterBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    /**
     * Typed as CompoundButton, so the layout may use any checkable widget and callers read
     * isChecked.
     */
    @JvmField val includeMovies: CompoundButton = view(R.id.include_movies)
    @JvmField val year: TextView = view(R.id.year)
}

class FragmentMenuMylistBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)

class FragmentMenuSortByBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)

class FragmentMylistBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)

class FragmentMylistLandBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)

class MovieItemBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    /**
     * MovieItemBinding and MoviesViewPanelBinding both use R.id.title; each looks it up in its own
     * root, so the shared id does not clash.
     */
    @JvmField val title: TextView = view(R.id.title)
}

class MoviesViewPanelBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    @JvmField val title: TextView = view(R.id.title)
}

class ProfileViewPanelBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)

class SearchItemBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)

class ShowItemBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)

class StatsViewPanelBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root) {
    @JvmField val stat: TextView = view(R.id.stat)
}

class TraktPromotionPanelBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)

class ViewMoreItemBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)

class ViewSortItemBinding(component: DataBindingComponent?, root: View) : LayoutBinding(component, root)
