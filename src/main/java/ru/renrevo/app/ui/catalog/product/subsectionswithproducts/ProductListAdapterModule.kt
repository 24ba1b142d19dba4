/*
 * Dagger module that exposes ProductListWithSubSectionsFragment under each listener interface and
 * builds the screen's map from view type to delegate adapter. The seven providers all return the
 * same fragment, so every callback from every adapter ends up in that one object. createAdapters
 * takes those interfaces plus a DateFormatter, builds each delegate, and registers it under an
 * integer key. The fragment must implement all seven interfaces, or these providers will not
 * compile.
 */
package ru.renrevo.app.ui.catalog.product.subsectionswithproducts

import androidx.collection.SparseArrayCompat
import app.adapter.AdapterDelegate
import app.adapter.DiffItem
import dagger.Module
import dagger.Provides
import viewtypes.DelegateViewTypes
import app.res.StringIds
import ru.renrevo.app.data.service.DateFormatter
import ru.renrevo.app.ui.catalog.product.subsectionswithproducts.adapter.LoadingDelegateAdapter
import ru.renrevo.app.ui.catalog.product.subsectionswithproducts.adapter.SubSectionProductsActions
import ru.renrevo.app.ui.catalog.product.subsectionswithproducts.adapter.SubSectionsDelegateAdapter
import ru.renrevo.app.ui.common.adapter.delegates.ActionListener
import ru.renrevo.app.ui.common.adapter.delegates.CatalogProductDelegateAdapter
import ru.renrevo.app.ui.common.adapter.delegates.ProductClickListener
import ru.renrevo.app.ui.common.adapter.delegates.ProductPositionListener
import ru.renrevo.app.ui.common.adapter.delegates.ProductSelectListener
import ru.renrevo.app.ui.common.adapter.delegates.PromotionItemListener

@Module
class ProductListAdapterModule {

    /**
     * The provider only upcasts the fragment. Dagger needs one such method for each interface so
     * that createAdapters can ask for it by type.
     */
    @Provides
    fun provideCommonActions(fragment: ProductListWithSubSectionsFragment): PromotionItemListener =
        fragment

    @Provides
    fun provideBasketActions(fragment: ProductListWithSubSectionsFragment): ProductClickListener =
        fragment

    @Provides
    fun provideBeamActions(fragment: ProductListWithSubSectionsFragment): ProductPositionListener =
        fragment

    @Provides
    fun provideOpenBasket(fragment: ProductListWithSubSectionsFragment): BasketClickListener =
        fragment

    @Provides
    fun provideExtraFavoriteAction(fragment: ProductListWithSubSectionsFragment): ProductSelectListener =
        fragment

    @Provides
    fun provideBannerActions(fragment: ProductListWithSubSectionsFragment): ActionListener =
        fragment

    @Provides
    fun provideSubSectionProductsActions(fragment: ProductListWithSubSectionsFragment): SubSectionProductsActions =
        fragment

    /**
     * It is unscoped, so each injection of the map builds fresh adapter instances. Two adapters
     * take no dependencies, and each of the other three gets only the listeners it uses.
     */
    @Provides
    fun createAdapters(
        commonActions: PromotionItemListener,
        basketActions: ProductClickListener,
        beamActions: ProductPositionListener,
        openBasket: BasketClickListener,
        extraFavoriteAction: ProductSelectListener,
        bannerActions: ActionListener,
        formattingService: DateFormatter,
        subSectionProductsActions: SubSectionProductsActions,
    ): SparseArrayCompat<AdapterDelegate<DiffItem>> {

        // The arguments are positional, so their order must follow the constructor's parameter
        // order. Swapping two listeners of different types would fail to compile.
        val catalogProductAdapter = CatalogProductDelegateAdapter(
            basketActions,
            formattingService,
            commonActions,
            beamActions,
            extraFavoriteAction,
            bannerActions
        )
        val emptyEatQuickly = EmptyEatQuicklyDelegateAdapter()
        val descriptionEatQuickly = DescriptionEatQuicklyDelegateAdapter()
        // This is the only empty-card adapter given a listener. Its clicks reach the fragment's
        // BasketClickListener.onClick.
        val emptyEatQuicklyReplaceBasketDelegateAdapter =
            EmptyEatQuicklyReplaceBasketDelegateAdapter(openBasket)
        val subSectionsDelegateAdapter = SubSectionsDelegateAdapter(subSectionProductsActions)
        val loadingDelegateAdapter = LoadingDelegateAdapter()

        // The screen's own view types are consecutive offsets from the shared base one
        val adapters = SparseArrayCompat<AdapterDelegate<DiffItem>>()
        // The catalog product delegate is keyed by StringIds.catalogProduct rather than by a base
        // offset. All six keys must differ, because put replaces any entry that already has the
        // same key.
        adapters.put(StringIds.catalogProduct, catalogProductAdapter)
        adapters.put(DelegateViewTypes.BASE, subSectionsDelegateAdapter)
        // For example, BASE + 1 maps to the loading delegate and BASE + 3 to the clickable empty
        // card. A new delegate would take BASE + 5.
        adapters.put(DelegateViewTypes.BASE + 1, loadingDelegateAdapter)
        adapters.put(DelegateViewTypes.BASE + 2, emptyEatQuickly)
        adapters.put(DelegateViewTypes.BASE + 3, emptyEatQuicklyReplaceBasketDelegateAdapter)
        adapters.put(DelegateViewTypes.BASE + 4, descriptionEatQuickly)
        return adapters
    }
}
