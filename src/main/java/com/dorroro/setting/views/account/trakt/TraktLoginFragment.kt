/*
 * Shows Trakt's device code and leaves the screen once signed in. One coroutine renders every
 * deviceCode value. Another waits for the first non-null accessToken and then pops the back stack.
 */
package com.dorroro.setting.views.account.trakt

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import base.BaseBindingFragment
import cloud.talrolor.sstream.R
import com.dorroro.setting.appViewModel
import com.dorroro.setting.viewmodel.TraktLoginViewModel
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import settingbindings.MovieItemBinding

/** Trakt sign-in: shows the device code to enter at Trakt, and goes back once signed in. */
class TraktLoginFragment : BaseBindingFragment<MovieItemBinding>() {
    override val layoutId = R.layout.trakt_login_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val viewModel = appViewModel<TraktLoginViewModel>()
        // The view model outlives the view, so a recreated view whose view model already holds a
        // code does not request another.
        if (viewModel.deviceCode.value == null) viewModel.start()
        viewLifecycleOwner.lifecycleScope.launch {
            // Null clears the text. Otherwise the user code and verification address fill
            // trakt_code.
            viewModel.deviceCode.collect { binding.code.text = it?.let { getString(R.string.trakt_code, it.user_code, it.verification_url) } }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.accessToken.filterNotNull().first()
            findNavController().popBackStack()
        }
    }
}
