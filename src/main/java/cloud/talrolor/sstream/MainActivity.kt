package cloud.talrolor.sstream

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/** The start: a NavHostFragment holding the app's one navigation graph, HomeFragment first. */
class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }
}
