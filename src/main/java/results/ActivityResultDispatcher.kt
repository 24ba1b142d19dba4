package results

import android.content.Intent
import androidx.fragment.app.FragmentManager

/** Hands an activity result on to the fragments a host shows (and their child fragments), as the host's own results reach no fragment. */
object ActivityResultDispatcher {

    fun dispatch(requestCode: Int, resultCode: Int, data: Intent?, fragmentManager: FragmentManager) {
        fragmentManager.fragments.filter { it.isAdded }.forEach { fragment ->
            fragment.onActivityResult(requestCode, resultCode, data)
            dispatch(requestCode, resultCode, data, fragment.childFragmentManager)
        }
    }
}
