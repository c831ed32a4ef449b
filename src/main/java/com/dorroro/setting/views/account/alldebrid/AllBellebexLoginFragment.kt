/*
 * Displays the AllDebrid PIN and sign-in status from the fragment-scoped AllBellebexViewModel, and
 * requests a PIN only when none is held yet.
 */
package com.dorroro.setting.views.account.alldebrid

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import base.BaseBindingFragment
import cloud.talrolor.sstream.R
import com.dorroro.setting.appViewModel
import com.dorroro.setting.viewmodel.AllBellebexViewModel
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import settingbindings.AlldebirdLoginFragmentBinding

/** AllDebrid sign-in: shows the PIN to activate at AllDebrid; the button checks it. */
class AllBellebexLoginFragment : BaseBindingFragment<AlldebirdLoginFragmentBinding>() {
    override val layoutId = R.layout.alldebird_login_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val viewModel = appViewModel<AllBellebexViewModel>()
        if (viewModel.pin.value == null) viewModel.requestPin()
        binding.check.setOnClickListener { viewModel.checkPin() }
        viewLifecycleOwner.lifecycleScope.launch {
            // combine fires once at the start, since StateFlows always hold a value, and then on
            // any change. The empty collect just keeps it running until the view is destroyed.
            combine(viewModel.pin, viewModel.user, viewModel.error) { pin, user, error ->
                binding.pin.text = pin?.data?.pin
                // A signed-in user's name takes precedence over the error. With neither, the
                // status is cleared.
                binding.status.text = user?.let { getString(R.string.alldebrid_user, it.username) } ?: error?.message
            }.collect {}
        }
    }
}
