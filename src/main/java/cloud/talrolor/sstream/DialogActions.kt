package cloud.talrolor.sstream

import android.content.DialogInterface
import androidx.fragment.app.Fragment

/** A dialog button's action on its fragment, by index. */
class DialogActions(val fragment: Fragment, val action: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
    }
}
