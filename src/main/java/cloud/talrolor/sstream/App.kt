package cloud.talrolor.sstream

import android.app.Application
import androidx.work.Configuration
import app.lifecycle.VisibilityTarget
import dagger.hilt.internal.GeneratedComponentManager

/** The application: holds the app's hand-written component, which Hilt's entry points ask for. */
class App : Application(), GeneratedComponentManager<Any>, Configuration.Provider, VisibilityTarget {
    val component by lazy { AppComponent(this) }

    /** Whether the app's screen is started (VisibilityObserver keeps it). */
    override var visible = false

    override fun generatedComponent(): Any = component

    override val workManagerConfiguration: Configuration get() = Configuration.Builder().build()
}
