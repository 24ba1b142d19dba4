/*
 * Dagger module that wires BeamDraftFragment into its list adapter. The same fragment is exposed
 * as six listener interfaces. createDelegates takes those listeners and a DateFormatter and builds
 * a sparse array of adapter delegates keyed by item type id. Dagger resolves each listener
 * parameter through the matching provider below, so every callback ends up on one fragment
 * instance. The fragment must implement each interface it is returned as here.
 */
package ru.renrevo.app.ui.beam.draft

import dagger.Module
import dagger.Provides
import app.res.StringIds

import app.adapter.AdapterDelegate
import app.adapter.DiffItem

import beam.ActionCallback
import beamlist.AddProductDelegate
import beam.ConfigureClickListener
import beam.BeamProgressDelegate
import beam.ConfigureDelegate

import androidx.collection.SparseArrayCompat

import ru.renrevo.app.data.service.DateFormatter
import ru.renrevo.app.ui.common.adapter.delegates.CatalogProductDelegateAdapter
import ru.renrevo.app.ui.common.adapter.delegates.FullSpanDelegate
import ru.renrevo.app.ui.common.adapter.delegates.IconTextDelegate
import ru.renrevo.app.ui.common.adapter.delegates.ProductClickListener
import ru.renrevo.app.ui.common.adapter.delegates.ProductPositionListener
import ru.renrevo.app.ui.common.adapter.delegates.ProductSelectListener
import ru.renrevo.app.ui.common.adapter.delegates.PromotionItemListener

@Module
class BeamDraftModule {

    /**
     * Each provider returns the fragment itself, typed as one interface, because Dagger needs an
     * explicit binding for each requested type.
     */
    @Provides
    fun provideOnAddProductClicked(fragment: BeamDraftFragment): ActionCallback {
        return fragment
    }

    @Provides
    fun provideOnConfigure(fragment: BeamDraftFragment): ConfigureClickListener {
        return fragment
    }

    @Provides
    fun provideCommonActions(fragment: BeamDraftFragment): PromotionItemListener {
        return fragment
    }

    @Provides
    fun provideBasketActions(fragment: BeamDraftFragment): ProductClickListener {
        return fragment
    }

    @Provides
    fun provideExtraFavoriteAction(fragment: BeamDraftFragment): ProductSelectListener {
        return fragment
    }

    @Provides
    fun provideBeamActions(fragment: BeamDraftFragment): ProductPositionListener {
        return fragment
    }

    /**
     * Keys come from StringIds and act as item types, and SparseArrayCompat.put replaces any
     * earlier entry, so a duplicate key would silently drop a delegate.
     */
    @Provides
    fun createDelegates(
        onAddProductClicked: ActionCallback,
        onConfigure: ConfigureClickListener,
        commonActions: PromotionItemListener,
        basketActions: ProductClickListener,
        extraFavoriteAction: ProductSelectListener,
        beamActions: ProductPositionListener,
        formattingService: DateFormatter
    ): SparseArrayCompat<AdapterDelegate<DiffItem>> {
        return SparseArrayCompat<AdapterDelegate<DiffItem>>().apply {
            // This is the only delegate that takes several listeners: click, formatter, promotion,
            // position and select, in that order.
            put(StringIds.catalogProductItem, CatalogProductDelegateAdapter(basketActions, formattingService, commonActions, beamActions, extraFavoriteAction))
            put(StringIds.addProductItem, AddProductDelegate(onAddProductClicked))
            // The progress delegate shares the same DateFormatter instance as the catalog product
            // delegate.
            put(StringIds.beamProgressItem, BeamProgressDelegate(formattingService))
            put(StringIds.iconTextItem, IconTextDelegate())
            put(StringIds.configureItem, ConfigureDelegate(onConfigure))
            put(StringIds.fullSpanItem, FullSpanDelegate())
        }
    }
}
