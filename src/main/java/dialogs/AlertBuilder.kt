package dialogs

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

/** Collects a dialog's title, message and buttons in params, then shows it. */
class AlertBuilder(private val context: Context, private val themeResId: Int) {
    class Params {
        var titleId = 0
        var message: CharSequence? = null
        val buttons = mutableListOf<Triple<Int, Int, DialogInterface.OnClickListener>>()
    }

    val params = Params()

    fun setTitleId(titleId: Int) = apply { params.titleId = titleId }

    fun setPositiveButton(textId: Int, listener: DialogInterface.OnClickListener) =
        apply { params.buttons.add(Triple(DialogInterface.BUTTON_POSITIVE, textId, listener)) }

    fun setNegativeButton(textId: Int, listener: DialogInterface.OnClickListener) =
        apply { params.buttons.add(Triple(DialogInterface.BUTTON_NEGATIVE, textId, listener)) }

    fun showDialog(): AlertDialog {
        val builder = AlertDialog.Builder(context, themeResId).setTitle(params.titleId).setMessage(params.message)
        params.buttons.forEach { (which, textId, listener) ->
            if (which == DialogInterface.BUTTON_POSITIVE) builder.setPositiveButton(textId, listener)
            else builder.setNegativeButton(textId, listener)
        }
        return builder.show()
    }
}
