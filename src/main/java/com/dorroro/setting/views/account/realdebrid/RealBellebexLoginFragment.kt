/*
 * Supplies only a layout id to BaseBindingFragment and adds no behaviour of its own.
 */
package com.dorroro.setting.views.account.realdebrid

import base.BaseBindingFragment
import cloud.talrolor.sstream.R
import settingbindings.MoviesViewPanelBinding

/** The RealDebrid sign-in screen (its layout). */
class RealBellebexLoginFragment : BaseBindingFragment<MoviesViewPanelBinding>() {
    override val layoutId = R.layout.realdebird_login_fragment
}
