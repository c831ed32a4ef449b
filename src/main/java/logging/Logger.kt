/*
 * Writes to Logcat under one tag, SStream: error goes through the shared instance, while log and
 * debug are called on the class.
 */
package logging

import android.util.Log

/** The app's logging facade. */
class Logger {
    fun error(throwable: Throwable?) {
        Log.e(TAG, throwable?.message, throwable)
    }

    companion object {
        private const val TAG = "SStream"
        val instance = Logger()

        fun log(message: String) {
            Log.i(TAG, message)
        }

        fun debug(message: String) {
            Log.d(TAG, message)
        }
    }
}
