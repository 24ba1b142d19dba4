/*
 * Supplies the beam rating list's adapter delegates through Dagger, each stored under a StringIds
 * constant in one SparseArrayCompat that BeamRatingAdapter receives. The delegates need four
 * listener interfaces, and this module binds all four to BeamRatingFragment. That fragment must
 * therefore implement PromoCallback, PromotionItemListener, ProductPositionListener and
 * BeamDateClickListener, so callbacks from product cards, the date row, the progress header and
 * the action row all reach the same screen.
 */
package ru.renrevo.app.ui.history.rating.beam

import app.adapter.AdapterDelegate
import app.adapter.DiffItem
import android.content.Context
import androidx.collection.SparseArrayCompat
import beamcatalog.BeamActionDelegate
import beam.PromoCallback
import beamdate.BeamDateClickListener
import beamdate.BeamDateDelegateAdapter
import beam.BeamProgressDelegate
import dagger.Module
import dagger.Provides
import app.res.StringIds
import ru.renrevo.app.data.service.DateFormatter
import ru.renrevo.app.ui.common.adapter.delegates.CatalogProductDelegateAdapter
import ru.renrevo.app.ui.common.adapter.delegates.LoadingDelegateAdapter
import ru.renrevo.app.ui.common.adapter.delegates.ProductPositionListener
import ru.renrevo.app.ui.common.adapter.delegates.PromotionItemListener
import ru.renrevo.app.ui.common.adapter.delegates.RangeViewDelegate

@Module
class BeamRatingModule {

    /**
     * Creates new delegate instances on each injection. The one DateFormatter is shared by the
     * product, progress and date delegates, while the range and loading delegates take no
     * dependencies.
     */
    @Provides
    fun provideDelegateAdapters(
        IBeamAction: PromoCallback,
        commonActions: PromotionItemListener,
        beamActions: ProductPositionListener,
        beamDateClicked: BeamDateClickListener,
        appContext: Context,
        formattingService: DateFormatter
    ): SparseArrayCompat<AdapterDelegate<DiffItem>> {
        val productCardDelegate = CatalogProductDelegateAdapter(
            formattingService = formattingService,
            commonActions = commonActions,
            beamActions = beamActions
        )
        val beamSummaryDelegate = BeamProgressDelegate(formattingService = formattingService)
        val beamDateDelegate = BeamDateDelegateAdapter(
            appContext, formattingService, beamDateClicked
        )
        val beamActionDelegate = BeamActionDelegate(IBeamAction)
        val rangeDelegate = RangeViewDelegate()
        val loadingDelegate = LoadingDelegateAdapter()
        val adapters = SparseArrayCompat<AdapterDelegate<DiffItem>>()
        // Keys must stay distinct. SparseArrayCompat.put replaces any value already stored under a
        // key, so a repeated constant would drop the earlier delegate.
        adapters.put(StringIds.SUMMARY, beamSummaryDelegate)
        adapters.put(StringIds.RANGE, rangeDelegate)
        adapters.put(StringIds.PRODUCT, productCardDelegate)
        adapters.put(StringIds.DATE, beamDateDelegate)
        adapters.put(StringIds.ACTION, beamActionDelegate)
        adapters.put(StringIds.LOADING, loadingDelegate)
        return adapters
    }

    /**
     * This binding and the three below return the same fragment instance, each typed as a
     * different listener interface.
     */
    @Provides
    fun provideBeamActions(fragment: BeamRatingFragment): ProductPositionListener =
        fragment

    @Provides
    fun provideBeamDateClicked(fragment: BeamRatingFragment): BeamDateClickListener =
        fragment

    @Provides
    fun provideBeamAction(fragment: BeamRatingFragment): PromoCallback =
        fragment

    @Provides
    fun provideCommonActions(fragment: BeamRatingFragment): PromotionItemListener =
        fragment
}
