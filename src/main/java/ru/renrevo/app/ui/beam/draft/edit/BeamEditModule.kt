/*
 * Builds the Dagger bindings for the beam edit screen's list adapter: a table of item delegates
 * keyed by layout id. The same BeamEditFragment is exposed as both ProductPositionListener and
 * PromotionItemListener. provideAdapters receives the fragment through those two providers, so
 * product taps and promotion actions from the catalog product delegate both go back to that
 * fragment.
 */
package ru.renrevo.app.ui.beam.draft.edit

import dagger.Module
import dagger.Provides
import androidx.collection.SparseArrayCompat

import beam.BeamProgressDelegate

import app.adapter.AdapterDelegate
import app.adapter.DiffItem
import app.res.LayoutIds

import ru.renrevo.app.data.service.DateFormatter
import ru.renrevo.app.ui.common.adapter.delegates.CatalogProductDelegateAdapter
import ru.renrevo.app.ui.common.adapter.delegates.FullSpanDelegate
import ru.renrevo.app.ui.common.adapter.delegates.IconTextDelegate
import ru.renrevo.app.ui.common.adapter.delegates.ProductPositionListener
import ru.renrevo.app.ui.common.adapter.delegates.PromotionItemListener

@Module
class BeamEditModule {

    @Provides
    fun provideAdapters(
        commonActions: PromotionItemListener,
        beamActions: ProductPositionListener,
        formattingService: DateFormatter,
    ): SparseArrayCompat<AdapterDelegate<DiffItem>> {
        // SparseArrayCompat.put replaces any earlier entry with the same key, so each layout id
        // must be distinct or a delegate is silently lost.
        return SparseArrayCompat<AdapterDelegate<DiffItem>>().apply {
            put(
                LayoutIds.catalogProductItem,
                CatalogProductDelegateAdapter(
                    formattingService = formattingService,
                    commonActions = commonActions,
                    beamActions = beamActions,
                )
            )
            // The progress delegate shares the DateFormatter instance given to the product
            // delegate.
            put(
                LayoutIds.beamProgressItem,
                BeamProgressDelegate(
                    formattingService
                )
            )
            put(LayoutIds.iconTextItem, IconTextDelegate())
            put(LayoutIds.fullSpanItem, FullSpanDelegate())
        }
    }

    /**
     * Binding the fragment directly means this module can only be installed where a
     * BeamEditFragment is available in the graph.
     */
    @Provides
    fun provideBeamActions(fragment: BeamEditFragment): ProductPositionListener = fragment

    @Provides
    fun provideCommonActions(fragment: BeamEditFragment): PromotionItemListener = fragment
}
