package cloud.talrolor.sstream

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.lifecycle.VisibilityObserver
import dagger.hilt.internal.GeneratedComponentManager

/** The start: a NavHostFragment holding the app's one navigation graph, HomeFragment first. */
class MainActivity : AppCompatActivity(), GeneratedComponentManager<Any> {
    val component by lazy { ActivityComponent((application as App).component) }

    override fun generatedComponent(): Any = component

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(VisibilityObserver(application as App))
        setContentView(R.layout.activity_main)
        component.app.adManager.init(this)
    }
}
