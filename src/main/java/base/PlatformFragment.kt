package base

import android.content.Context
import androidx.appcompat.app.AppCompatDialogFragment
import dagger.android.support.AndroidSupportInjection

/** The base of the app's dialog fragments: the graph fills their @Inject fields on attach. */
abstract class PlatformFragment : AppCompatDialogFragment() {

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }
}
