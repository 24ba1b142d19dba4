/*
 * Dagger module for the favorites list. It exposes the FavoritesFragment as each listener
 * interface its item delegates need and assembles the delegate table for the list adapter.
 * provideDelegates receives those listeners back through injection, so callbacks from the catalog
 * product, beam action and beam progress delegates all land on the same fragment.
 */
package ru.renrevo.app.ui.favorites.list

import app.adapter.AdapterDelegate
import app.adapter.DiffItem
import androidx.collection.SparseArrayCompat
import beam.BeamProgressDelegate
import beam.PromoCallback
import dagger.Module
import dagger.Provides
import beamcatalog.BeamActionDelegate
import extras.ExtraItemDelegate
import app.res.StringIds
import ru.renrevo.app.data.service.DateFormatter
import ru.renrevo.app.ui.common.adapter.delegates.CatalogProductDelegateAdapter
import ru.renrevo.app.ui.common.adapter.delegates.ProductClickListener
import ru.renrevo.app.ui.common.adapter.delegates.ProductPositionListener
import ru.renrevo.app.ui.common.adapter.delegates.ProductSelectListener
import ru.renrevo.app.ui.common.adapter.delegates.PromotionItemListener
import ru.renrevo.app.ui.common.adapter.delegates.RangeViewDelegate

@Module
class FavoritesListModule
{
    @Provides
    fun provideCommonActions(fragment: FavoritesFragment): PromotionItemListener = fragment

    @Provides
    fun provideBasketActions(fragment: FavoritesFragment): ProductClickListener = fragment

    @Provides
    fun provideBeamActions(fragment: FavoritesFragment): ProductPositionListener = fragment

    @Provides
    fun provideFavoriteExtraActions(fragment: FavoritesFragment): ProductSelectListener = fragment

    @Provides
    fun provideBeamProgressAction(fragment: FavoritesFragment): PromoCallback = fragment

    // One DateFormatter instance is shared by the catalog product delegate and the beam progress
    // delegate.
    @Provides
    fun provideDelegates(
        commonActions: PromotionItemListener,
        basketActions: ProductClickListener,
        beamActions: ProductPositionListener,
        favoriteExtraAction: ProductSelectListener,
        beamProgressAction: PromoCallback,
        formattingService: DateFormatter
    ): SparseArrayCompat<AdapterDelegate<DiffItem>>
    {
        val catalogDelegate = CatalogProductDelegateAdapter(
            basketActions,
            formattingService,
            commonActions,
            beamActions,
            favoriteExtraAction,
        )
        val filterDelegate = BeamActionDelegate(beamProgressAction)

        val rangeViewDelegate = RangeViewDelegate()

        val promoCallback = BeamProgressDelegate(formattingService)

        // Keys are the view type ids from StringIds. Putting a second delegate under an existing
        // key replaces the first, so each id must stay distinct for all five delegates to be
        // reachable.
        return SparseArrayCompat<AdapterDelegate<DiffItem>>().apply {
            put(StringIds.catalogProductItem, catalogDelegate)
            put(StringIds.filterItem, filterDelegate)
            put(StringIds.rangeViewItem, rangeViewDelegate)
            put(StringIds.beamProgressItem, promoCallback)
            // ExtraItemDelegate is built with no arguments, so it receives none of the fragment
            // callbacks provided above.
            put(StringIds.editFavoritesExtraItem, ExtraItemDelegate())
        }
    }
}
