package extensions

import androidx.fragment.app.Fragment
import com.domain.persistence.entities.EpisodeEntity
import com.dorroro.detail.ui.viewmodel.entityTitle
import com.google.android.material.snackbar.Snackbar
import model.EntityItem

fun Fragment.showSnackBarInfo(message: String) {
    Snackbar.make(requireView(), message, Snackbar.LENGTH_SHORT).show()
}

/** The title as lists show it: an episode gets its show's season and number in front ("S01E02 Title"). */
val EntityItem.titleForWatchListOnTv: String
    get() = if (this is EpisodeEntity) "S%02dE%02d %s".format(season, number, entityTitle(this)) else entityTitle(this)
