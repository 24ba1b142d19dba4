package ru.renrevo.app.ui.catalog.product.promotion.other

import app.adapter.AdapterDelegate
import app.adapter.DiffItem
import androidx.collection.SparseArrayCompat
import dagger.Module
import dagger.Provides
import decor.ItemSizeDecoration
import app.res.DimenIds
import app.res.StringIds
import ru.renrevo.app.core.extension.dpToPx
import ru.renrevo.app.core.extension.getScreenSize
import ru.renrevo.app.data.service.DateFormatter
import ru.renrevo.app.ui.catalog.product.details.adapter.ProductSimilarDelegateAdapter
import ru.renrevo.app.ui.common.adapter.delegates.CatalogProductDelegateAdapter
import ru.renrevo.app.ui.common.adapter.delegates.PaddingItemDelegate
import ru.renrevo.app.ui.common.adapter.delegates.ProductClickListener
import ru.renrevo.app.ui.common.adapter.delegates.ProductPositionListener
import ru.renrevo.app.ui.common.adapter.delegates.ProductSelectListener
import ru.renrevo.app.ui.common.adapter.delegates.PromotionItemListener
import ru.renrevo.app.ui.common.adapter.delegates.RangeViewDelegate

@Module
class PromotionsOtherProductsModule {

    @Provides
    fun provideCommonActions(fragment: PromotionsOtherProductsFragment): PromotionItemListener =
        fragment

    @Provides
    fun provideBasketActions(fragment: PromotionsOtherProductsFragment): ProductClickListener =
        fragment

    @Provides
    fun provideExtraFavoriteAction(fragment: PromotionsOtherProductsFragment): ProductSelectListener =
        fragment

    @Provides
    fun provideBeamActions(fragment: PromotionsOtherProductsFragment): ProductPositionListener =
        fragment

    @Provides
    fun provideSizeItemDecorator(fragment: PromotionsOtherProductsFragment): ItemSizeDecoration {
        val deviceWidth = fragment.requireActivity().getScreenSize().width()
        val spacing = fragment.requireContext().resources.getDimension(DimenIds.itemSpacing).toInt()
        // Two items per row, each with spacing on both sides
        val width = deviceWidth / 2 - spacing * 2
        return ItemSizeDecoration(
            width,
            width + fragment.resources.dpToPx(247).toInt(),
            StringIds.catalogProductItem
        )
    }

    @Provides
    fun createProductDelegates(
        commonActions: PromotionItemListener,
        basketActions: ProductClickListener,
        extraFavoriteAction: ProductSelectListener,
        beamActions: ProductPositionListener,
        formattingService: DateFormatter,
        sizeItemDecorator: ItemSizeDecoration
    ): SparseArrayCompat<AdapterDelegate<DiffItem>> {

        // The PromotionItemListener goes to iPromotionItemListener here, while the
        // ProductClickListener fills the commonActions parameter.
        val catalogDelegate =
            CatalogProductDelegateAdapter(
                commonActions = basketActions,
                dateFormatter = formattingService,
                iPromotionItemListener = commonActions,
                iPositionListener = beamActions,
                iSelectListener = extraFavoriteAction
            )
        // Shares the listeners and the size decoration with the catalog delegate.
        val similarProductsDelegate = ProductSimilarDelegateAdapter(
            formatting = formattingService,
            sizeItemDecoration = sizeItemDecorator,
            onCatalogActions = commonActions,
            iClickListener = basketActions,
            iSelectListener = extraFavoriteAction,
            iPositionListener = beamActions
        )
        val paddingDelegate = PaddingItemDelegate()
        val rangeViewItem = RangeViewDelegate()
        // Each key must match the view type of the items the view model adds; the size decoration
        // carries the same catalogProductItem id.
        return SparseArrayCompat<AdapterDelegate<DiffItem>>().apply {
            k(
                StringIds.catalogProductItem,
                catalogDelegate
            )
            k(
                StringIds.paddingItem,
                paddingDelegate
            )
            k(
                StringIds.rangeViewItem,
                rangeViewItem
            )
            k(
                StringIds.productSimilarItem,
                similarProductsDelegate
            )
        }
    }

}
