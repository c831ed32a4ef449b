package app.result

import android.content.Intent
import androidx.activity.ComponentActivity

/** A contract for an activity result: the intent to launch, an answer without launching, the parsed result. */
abstract class ActivityResultContract<I, O> {
    abstract fun createIntent(context: ComponentActivity, input: I): Intent

    open fun getSynchronousResult(context: ComponentActivity, input: I): SynchronousResult<O>? = null

    abstract fun parseResult(resultCode: Int, intent: Intent?): O

    class SynchronousResult<T>(val value: T)
}
