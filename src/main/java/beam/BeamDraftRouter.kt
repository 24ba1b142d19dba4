package beam

import androidx.collection.SparseArrayCompat
import app.adapter.AdapterDelegate
import app.adapter.DelegateAdapter
import app.adapter.DiffItem
import javax.inject.Inject

/**
 * The list adapter of the beam draft and edit screens; rows come from the layout-keyed delegates.
 */
class BeamDraftRouter @Inject constructor(
    delegates: SparseArrayCompat<AdapterDelegate<DiffItem>>,
) : DelegateAdapter(delegates)
