/*
 * Injectable profile-screen adapter passing the injected delegate sparse array to DelegateAdapter
 * and holding the injected context.
 */
package profile.menu

import android.content.Context
import androidx.collection.SparseArrayCompat
import app.adapter.AdapterDelegate
import app.adapter.DelegateAdapter
import app.adapter.DiffItem
import javax.inject.Inject

class ProfileAdapterDelegates @Inject constructor(
     app: Context,
     delegates: SparseArrayCompat<AdapterDelegate<DiffItem>>
) : DelegateAdapter(delegates) {
    private val context = app
}
