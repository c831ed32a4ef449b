package menu

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

/** The activity's menu host (tag "MenuManagerFragmentTag"): shows a menu over the current screen of the navigation host. */
class MenuManagerFragment : Fragment() {
    fun showMenu(menu: Fragment) {
        val screen = parentFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment!!
        (menu as DialogFragment).show(screen.childFragmentManager, "menu")
    }
}
