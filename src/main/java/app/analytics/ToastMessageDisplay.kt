package app.analytics

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast

/** Shows a message as a toast, from any thread. */
class ToastMessageDisplay(private val context: Context) : MessageDisplay {

    private val main = Handler(Looper.getMainLooper())

    override fun showMessage(message: String) {
        main.post { Toast.makeText(context, message, Toast.LENGTH_LONG).show() }
    }
}
