package shops

import androidx.collection.SparseArrayCompat
import app.adapter.AdapterDelegate
import app.adapter.DelegateAdapter
import app.adapter.DiffItem
import javax.inject.Inject

/**
 * The list of shops that hold a product; rows are drawn by the delegates the remains module provides.
 */
class ShopsRemainsAdapter @Inject constructor(
    delegates: SparseArrayCompat<AdapterDelegate<DiffItem>>
) : DelegateAdapter(delegates)
