/*
 * Validates the login form and, once both fields are filled, starts UserLoginCoroutine on the IO
 * dispatcher with the typed credentials and the views it updates. Each click shows at most one
 * field error, because the username is checked first.
 */
package com.dorroro.setting.views.account

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.preference.Preference
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LoginClickListener(
    private val usernameInput: TextInputEditText,
    private val passwordInput: TextInputEditText,
    private val usernameLayout: TextInputLayout,
    private val passwordLayout: TextInputLayout,
    private val fragment: AccountPreferenaceFragment,
    private val statusView: MaterialTextView,
    private val loginPreference: Preference
    ) : View.OnClickListener {
    override fun onClick(view: View?) {
        val username = usernameInput.text.toString()
        val password = passwordInput.text.toString()
        if (username.isEmpty()) {
            usernameLayout.error = "Please enter a username"
        } else {
            // Stale errors are cleared as each field passes, so a corrected username loses its
            // message even while the password is still empty.
            usernameLayout.error = null
            if (password.isEmpty()) {
                passwordLayout.error = "Please enter a password"
            } else {
                passwordLayout.error = null
                // The job runs in the view's lifecycle scope, so it is cancelled when the
                // fragment's view is destroyed.
                fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                    UserLoginCoroutine(fragment, username, password, statusView, loginPreference).run()
                }
            }
        }
    }
}
