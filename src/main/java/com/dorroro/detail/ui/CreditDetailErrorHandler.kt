package com.dorroro.detail.ui

import extensions.showSnackBarInfo

/**
 * Displays errors of the credit detail screen via a snackbar.
 */
class CreditDetailErrorHandler(
    private val fragment: CreditDetailFragment
) : (Throwable) -> Unit {

    /** Shows the exception message in a snackbar. */
    override fun invoke(exception: Throwable) {
        // A null message is shown as the text "null", because toString on a null String? returns
        // that.
        fragment.showSnackBarInfo(exception.message.toString())
    }
}
