/*
 * Builds the accounts screen from XML and wires each entry. Three keys go to
 * AccountNavigationListener and two to AccountSubNavigationListener, each by index, and the
 * RealDebrid login goes to UiCallback. The login entry opens a dialog whose button hands the typed
 * fields, the status line and that preference to LoginClickListener.
 */
package com.dorroro.setting.views.account

import android.os.Bundle
import android.view.View
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import app.ui.callbacks.UiCallback
import cloud.talrolor.sstream.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/** Accounts: the debrid services, Trakt and OpenSubtitles, and the OpenSubtitles sign-in dialog. */
class AccountPreferenaceFragment : PreferenceFragmentCompat() {
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.account_preferences, rootKey)
        // Indices passed: alldebrid 0, premiumize 1, trakt 2. Each !! throws if the XML lacks the
        // key.
        listOf("alldebrid", "premiumize", "trakt").forEachIndexed { index, key ->
            findPreference<Preference>(key)!!.onPreferenceClickListener = AccountNavigationListener(this, index)
        }
        // The count restarts here: realdebrid 0, opensubtitles 1.
        listOf("realdebrid", "opensubtitles").forEachIndexed { index, key ->
            findPreference<Preference>(key)!!.onPreferenceClickListener = AccountSubNavigationListener(this, index)
        }
        findPreference<Preference>("realdebrid_login")!!.onPreferenceClickListener = UiCallback(this, 1)
        val login = findPreference<Preference>("login")!!
        login.setOnPreferenceClickListener { showLogin(it); true }
    }

    private fun showLogin(preference: Preference) {
        // Inflated without a parent, since the dialog supplies the window.
        val view = layoutInflater.inflate(R.layout.login_dialog, null)
        MaterialAlertDialogBuilder(requireContext()).setView(view).show()
        view.findViewById<View>(R.id.login).setOnClickListener(LoginClickListener(
            view.findViewById(R.id.username), view.findViewById(R.id.password),
            view.findViewById(R.id.username_layout), view.findViewById(R.id.password_layout),
            this, view.findViewById(R.id.status), preference))
    }
}
