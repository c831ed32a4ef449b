/*
 * Turns a click on the episode detail screen into one of two actions chosen by mode: 0 opens a
 * menu for the view model's current episode, and any other value toggles that episode's watchlist
 * state. Both paths ignore the click when there is no current episode.
 */
package com.dorroro.detail.ui

import android.view.View
import androidx.core.os.bundleOf
import com.domain.persistence.entities.EpisodeEntity
import com.dorroro.detail.ui.menu.MenuDetailFragment
import menu.MenuManagerFragment

/**
 * Routes episode detail actions to either menu selection or watchlist updates.
 *
 * The mode indicates which action the listener performs.
 */
class EpisodeDetailClickListener(
    private val fragment: EpisodeDetailFragment,
    private val mode: Int
) : View.OnClickListener {
    /**
     * Opens the menu detail UI or toggles watchlist state depending on mode.
     */
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val episode = fragment.viewModel.currentEntity as EpisodeEntity?
                if (episode != null) {
                    val menu = MenuDetailFragment().apply {
                        arguments = bundleOf(
                            "entity" to episode,
                        )
                    }

                    val fragmentActivity = fragment.requireActivity()
                    // The menu appears only through a MenuManagerFragment already registered under
                    // this tag; if none exists, the safe call drops the click.
                    val existingMenuFragment =
                        fragmentActivity.supportFragmentManager.findFragmentByTag("MenuManagerFragmentTag") as? MenuManagerFragment
                    existingMenuFragment?.showMenu(menu)
                }
            }

            else -> {
                val entity = fragment.viewModel.currentEntity as EpisodeEntity?
                if (entity != null) {
                    // A null watchlist_at means the episode is not listed, so it is added; any
                    // value means it is removed.
                    if (entity.userAction.watchlist_at == null)
                        fragment.viewModel.addToWatchlist(entity)
                    else
                        fragment.viewModel.removeFromWatchlist(entity)
                }
            }
        }
    }
}
