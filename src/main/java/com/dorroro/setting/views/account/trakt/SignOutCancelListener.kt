package com.dorroro.setting.views.account.trakt

import android.content.DialogInterface

/** The sign-out dialog's "no": closes the dialog and keeps the account. */
class SignOutCancelListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }
}
