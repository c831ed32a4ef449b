package navigation

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDeepLinkRequest

/** Navigation helpers: one navigate under the names the screens call. */
object NavigationHelper {
    fun navigate(navController: NavController, id: Int, args: Bundle?) {
        navController.navigate(id, args)
    }

    fun navigateTo(navController: NavController, id: Int) = navigate(navController, id, null)

    fun navigateToDestination(navController: NavController, id: Int) = navigate(navController, id, null)

    fun navigateToDeepLink(navController: NavController, request: NavDeepLinkRequest) {
        navController.navigate(request)
    }
}

object NavExtensions {
    fun navigateTo(navController: NavController, id: Int) = NavigationHelper.navigate(navController, id, null)
}

fun NavController.navigateTo(id: Int, args: Bundle? = null) = NavigationHelper.navigate(this, id, args)

fun navigateTo(navController: NavController, id: Int) = NavigationHelper.navigate(navController, id, null)
