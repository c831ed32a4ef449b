/*
 * Hosts the app in its single activity. It applies the stored theme before the base context is
 * attached, registers the visibility observer on the App, inflates the main layout and initializes
 * ads, and on a fresh start adds the menu manager fragment.
 */
package cloud.talrolor.sstream

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.lifecycle.VisibilityObserver
import app.theme2.ThemePreference
import dagger.hilt.internal.GeneratedComponentManager
import menu.MenuManagerFragment

/** The start: a NavHostFragment holding the app's one navigation graph, HomeFragment first. */
class MainActivity : AppCompatActivity(), GeneratedComponentManager<Any> {
    val component by lazy { ActivityComponent((application as App).component) }

    override fun generatedComponent(): Any = component

    override fun attachBaseContext(newBase: Context) {
        // This runs before super.attachBaseContext, ahead of onCreate and any layout inflation.
        ThemePreference(newBase).applyTheme()
        super.attachBaseContext(newBase)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(VisibilityObserver(application as App))
        setContentView(R.layout.activity_main)
        component.app.adManager.init(this)
        // This runs only on a fresh start: after recreation, the fragment manager restores the
        // earlier MenuManagerFragment, and adding another would create a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(MenuManagerFragment(), "MenuManagerFragmentTag").commit()
        }
    }
}
