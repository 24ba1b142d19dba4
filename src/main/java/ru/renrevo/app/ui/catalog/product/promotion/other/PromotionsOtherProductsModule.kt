/*
 * Builds the dependencies for the promotion's other-products screen: the fragment itself as every
 * item listener, a fixed item size derived from the screen width, and a table of adapter delegates
 * keyed by view type. The fragment instance is exposed through four listener interfaces. The size
 * decoration is used only by the similar-products delegate. The resulting sparse array lets an
 * adapter pick a delegate by item type.
 */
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

    /**
     * Each of the four providers returns the same fragment, so it must implement all four
     * interfaces, and every delegate built below calls back into that one object.
     */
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
        // getDimension returns pixels as a float; toInt truncates any fractional part.
        val spacing = fragment.requireContext().resources.getDimension(DimenIds.itemSpacing).toInt()
        // Two items per row, each with spacing on both sides
        val width = deviceWidth / 2 - spacing * 2
        // With a screen width of 1080 and spacing of 16, the width is 1080 / 2 - 32 = 508 (integer
        // division drops a pixel on odd widths). The height is that width plus 247 dp converted to
        // pixels, and the tag marks the decoration for catalog product items.
        return ItemSizeDecoration(
            width,
            width + fragment.resources.dpToPx(247).toInt(),
            StringIds.catalogProductItem
        )
    }

    /**
     * Keys are the StringIds view-type values; a later put with an existing key would replace the
     * earlier delegate, so the four keys must differ for all four delegates to stay reachable.
     */
    @Provides
    fun createProductDelegates(
        commonActions: PromotionItemListener,
        basketActions: ProductClickListener,
        extraFavoriteAction: ProductSelectListener,
        beamActions: ProductPositionListener,
        formattingService: DateFormatter,
        sizeItemDecorator: ItemSizeDecoration
    ): SparseArrayCompat<AdapterDelegate<DiffItem>> {

        val catalogDelegate =
            CatalogProductDelegateAdapter(
                basketActions = basketActions,
                formattingService = formattingService,
                commonActions = commonActions,
                beamActions = beamActions,
                extraFavoriteAction = extraFavoriteAction
            )
        // Only this delegate receives the size decoration, so products shown in similar-item rows
        // get the fixed width and height computed above.
        val similarProductsDelegate = ProductSimilarDelegateAdapter(
            formattingService = formattingService,
            sizeDecorator = sizeItemDecorator,
            commonActions = commonActions,
            basketActions = basketActions,
            extraFavoriteAction = extraFavoriteAction,
            beamActions = beamActions
        )
        val paddingDelegate = PaddingItemDelegate()
        val rangeViewItem = RangeViewDelegate()
        return SparseArrayCompat<AdapterDelegate<DiffItem>>().apply {
            put(
                StringIds.catalogProductItem,
                catalogDelegate
            )
            put(
                StringIds.paddingItem,
                paddingDelegate
            )
            put(
                StringIds.rangeViewItem,
                rangeViewItem
            )
            put(
                StringIds.productSimilarItem,
                similarProductsDelegate
            )
        }
    }

}
