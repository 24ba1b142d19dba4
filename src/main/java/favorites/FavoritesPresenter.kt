package favorites

import androidx.collection.SparseArrayCompat
import app.adapter.AdapterDelegate
import app.adapter.DelegateAdapter
import app.adapter.DiffItem
import javax.inject.Inject

/**
 * The list adapter of the favorites and favorites edit screens; rows come from the delegates of
 * the screen's module.
 */
class FavoritesPresenter @Inject constructor(
    delegates: SparseArrayCompat<AdapterDelegate<DiffItem>>,
) : DelegateAdapter(delegates)
