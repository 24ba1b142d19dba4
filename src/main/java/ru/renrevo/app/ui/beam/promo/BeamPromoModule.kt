/*
 * Dagger wiring for the beam promo list. The fragment is bound as both listener interfaces. Those
 * bindings and the date formatter feed createDelegates, which builds four item delegates and files
 * each one under its layout resource id for BeamPromoAdapter.
 */
package ru.renrevo.app.ui.beam.promo

import app.adapter.AdapterDelegate
import app.adapter.DiffItem
import androidx.collection.SparseArrayCompat
import beam.BeamProgressDelegate
import dagger.Module
import dagger.Provides
import res.R
import ru.renrevo.app.data.service.DateFormatter
import ru.renrevo.app.ui.common.adapter.delegates.CatalogProductDelegateAdapter
import ru.renrevo.app.ui.common.adapter.delegates.FullSpanDelegate
import ru.renrevo.app.ui.common.adapter.delegates.IconTextDelegate
import ru.renrevo.app.ui.common.adapter.delegates.ProductClickListener
import ru.renrevo.app.ui.common.adapter.delegates.PromotionItemListener

@Module
class BeamPromoModule {

    /**
     * BeamPromoFragment must implement both PromotionItemListener and ProductClickListener, since
     * the same fragment instance is returned for each.
     */
    @Provides
    fun provideCommonActions(fragment: BeamPromoFragment): PromotionItemListener = fragment

    @Provides
    fun provideBasketActions(fragment: BeamPromoFragment): ProductClickListener = fragment

    @Provides
    fun createDelegates(
        commonActions: PromotionItemListener,
        basketActions: ProductClickListener,
        formattingService: DateFormatter
    ): SparseArrayCompat<AdapterDelegate<DiffItem>> {
        // Product cards get both the basket actions and the promotion actions, so their clicks
        // reach the fragment through either interface.
        val productAdapter = CatalogProductDelegateAdapter(basketActions, formattingService, commonActions)
        val beamProgressAdapter = BeamProgressDelegate(formattingService)
        val iconTextAdapter = IconTextDelegate()
        val fullSpanAdapter = FullSpanDelegate()

        // Keys must be unique, because a second delegate appended under an existing key would
        // replace the first.
        return SparseArrayCompat<AdapterDelegate<DiffItem>>().apply {
            append(R.layout.adapter_product, productAdapter)
            append(R.layout.adapter_beam_progress, beamProgressAdapter)
            append(R.layout.adapter_icon_text, iconTextAdapter)
            append(R.layout.adapter_full_span, fullSpanAdapter)
        }
    }
}
