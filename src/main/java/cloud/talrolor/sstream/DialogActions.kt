package cloud.talrolor.sstream

import android.content.DialogInterface
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager

/** A dialog button's action on its fragment, by index. */
class DialogActions(val fragment: Fragment, val action: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (action) {
            // The Trakt sign-out's "yes": the stored sign-in is removed.
            1 -> PreferenceManager.getDefaultSharedPreferences(fragment.requireContext()).edit()
                .remove("trakt.access_token").remove("trakt.refresh_token").remove("trakt.access_token_expiry").commit()
        }
    }
}
