package cloud.talrolor.sstream

import android.app.Application
import androidx.work.Configuration
import dagger.hilt.internal.GeneratedComponentManager

/** The application: holds the app's hand-written component, which Hilt's entry points ask for. */
class App : Application(), GeneratedComponentManager<Any>, Configuration.Provider {
    val component by lazy { AppComponent(this) }

    override fun generatedComponent(): Any = component

    override val workManagerConfiguration: Configuration get() = Configuration.Builder().build()
}
