/*
 * Dagger module that builds the delegate registry for the Beam landing list. The registry is a
 * sparse array keyed by layout resource ids, and each id maps to the adapter delegate that renders
 * that item type. The two listener interfaces that the promo delegates need both resolve to the
 * injected BeamFragment, so clicks inside the list reach that fragment.
 */
package ru.renrevo.app.ui.beam.landing

import dagger.Module
import dagger.Provides
import app.adapter.AdapterDelegate
import app.adapter.DiffItem
import androidx.collection.SparseArrayCompat
import beam.BeamPromoDelegate
import beam.BeamPromoListDelegate
import beam.BeamPacketListener
import beam.BeamPromoSpecialListener
import res.R
import ru.renrevo.app.ui.common.adapter.delegates.LoadingDelegateAdapter
import ru.renrevo.app.ui.common.adapter.delegates.TagItemDelegate

@Module
class BeamPromoAdapterFactory {

    @Provides
    fun createAdapter(
        beamPromoListener: BeamPacketListener,
        beamPromoSpecialListener: BeamPromoSpecialListener
    ): SparseArrayCompat<AdapterDelegate<DiffItem>> {
        val tagItemDelegate = TagItemDelegate()
        val beamPromoListDelegate = BeamPromoListDelegate(beamPromoListener)
        val beamPromoDelegate = BeamPromoDelegate(beamPromoSpecialListener)
        val delegateItemListLoading = LoadingDelegateAdapter()
        // Keys are layout ids, so each delegate is found by its layout. A put under an id that is
        // already present replaces the earlier delegate.
        return SparseArrayCompat<AdapterDelegate<DiffItem>>().apply {
            put(R.layout.delegate_item_list_primary, tagItemDelegate)
            put(R.layout.delegate_beam_promo_list, beamPromoListDelegate)
            put(R.layout.delegate_beam_promo, beamPromoDelegate)
            put(R.layout.delegate_item_list_loading, delegateItemListLoading)
        }
    }

    /**
     * This compiles only because BeamFragment implements BeamPacketListener, so the fragment itself
     * receives the callbacks.
     */
    @Provides
    fun provideBeamPromoListener(fragment: BeamFragment): BeamPacketListener {
        return fragment
    }

    /**
     * The special-promo callbacks are also bound to the injected BeamFragment, so both promo
     * delegates report to a fragment rather than to separate objects.
     */
    @Provides
    fun provideBeamPromoSpecialListener(fragment: BeamFragment): BeamPromoSpecialListener {
        return fragment
    }
}
