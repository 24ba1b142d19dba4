/*
 * Supplies the product details screen, through Dagger, with a SparseArrayCompat that maps integer
 * view-type keys to adapter delegates, and binds ProductDetailsFragment as each listener interface
 * those delegates need. Dagger fills each parameter of createAdapterDelegates by calling the
 * provider methods further down, and every one of them returns the same fragment, so user actions
 * from all the delegates arrive at that fragment. None of the providers is scoped, so each
 * injection request runs them again and yields a new map with new delegates.
 */
package ru.renrevo.app.ui.catalog.product.details

import app.adapter.AdapterDelegate
import app.adapter.DiffItem
import androidx.collection.SparseArrayCompat
import androidx.lifecycle.Lifecycle
import dagger.Module
import dagger.Provides
import app.res.StringIds
import app.res.ResourceIds
import ru.renrevo.app.ui.catalog.product.details.adapter.AddToBasketListener
import ru.renrevo.app.ui.catalog.product.details.adapter.TextItemDelegate
import ru.renrevo.app.ui.catalog.product.details.adapter.EmptyDelegate
import ru.renrevo.app.ui.catalog.product.details.adapter.ProductTitleDelegate
import ru.renrevo.app.ui.catalog.product.details.adapter.InfoPopupListener
import ru.renrevo.app.ui.catalog.product.details.adapter.ProductLinkDelegate
import ru.renrevo.app.ui.catalog.product.details.adapter.ManufactorySimilarDelegate
import ru.renrevo.app.ui.catalog.product.details.adapter.MillesimeDelegateAdapter
import ru.renrevo.app.ui.catalog.product.details.adapter.ProductAnchorListener
import ru.renrevo.app.ui.catalog.product.details.adapter.ProductDetailsListener
import ru.renrevo.app.ui.catalog.product.details.adapter.ProductGalleryListener
import ru.renrevo.app.ui.catalog.product.details.adapter.ProductIdListener
import ru.renrevo.app.ui.catalog.product.details.adapter.ProductImagesDelegateAdapter
import ru.renrevo.app.ui.catalog.product.details.adapter.ProductInfoDelegate
import ru.renrevo.app.ui.catalog.product.details.adapter.IconItemDelegate
import ru.renrevo.app.ui.catalog.product.details.adapter.ProductInfoListener
import ru.renrevo.app.ui.catalog.product.details.adapter.ProductItemClickListener
import ru.renrevo.app.ui.catalog.product.details.adapter.ProductLeftIconDelegateAdapter
import ru.renrevo.app.ui.catalog.product.details.adapter.ProductLevelDelegateAdapter
import ru.renrevo.app.ui.catalog.product.details.adapter.ProductLevelMultiplayDelegateAdapter
import ru.renrevo.app.ui.catalog.product.details.adapter.ProductListCarouselDelegateAdapterCompose
import ru.renrevo.app.ui.catalog.product.details.adapter.ProductMainDelegate
import ru.renrevo.app.ui.catalog.product.details.adapter.ProductPriceAdapter
import ru.renrevo.app.ui.catalog.product.details.adapter.ProductPromotionDelegateAdapter
import ru.renrevo.app.ui.catalog.product.details.adapter.RemainsProductButtonDelegate
import ru.renrevo.app.ui.catalog.product.details.adapter.ProductRetryListener
import ru.renrevo.app.ui.catalog.product.details.adapter.ProductTableSpecDelegateAdapter
import ru.renrevo.app.ui.catalog.product.details.adapter.ProductTitleDelegateAdapter
import ru.renrevo.app.ui.catalog.product.details.adapter.ProductVideoDelegate
import ru.renrevo.app.ui.catalog.product.details.adapter.ProductVideoExoPlayerDelegateAdapter
import ru.renrevo.app.ui.catalog.product.details.adapter.RemainsListener
import ru.renrevo.app.ui.catalog.product.details.adapter.ReviewsPreviewDelegateAdapter
import ru.renrevo.app.ui.catalog.product.details.adapter.TitleExpandListener
import ru.renrevo.app.ui.common.adapter.delegates.LoadingDelegateAdapter
import ru.renrevo.app.ui.common.adapter.delegates.PaddingItemDelegate
import ru.renrevo.app.ui.common.adapter.delegates.RangeViewDelegate

/**
 * Holds no state; each method only builds or casts from the injected fragment.
 */
@Module
class ProductDetailsModule {

    /**
     * Builds the product details delegates and registers each one under its view type.
     */
    @Provides
    fun createAdapterDelegates(
        titleExpandListener: TitleExpandListener,
        mainDataListener: ProductRetryListener,
        productsSpecListener: ProductInfoListener,
        productsInfoItemListener: InfoPopupListener,
        inlineReadMoreListener: ProductItemClickListener,
        productPriceListener: ProductAnchorListener,
        imageClickListener: ProductGalleryListener,
        productRemainsClickListener: RemainsListener,
        onClickProducts: ProductDetailsListener,
        onMillesimeClick: AddToBasketListener,
        lifecycle: Lifecycle,
        onPromotionClicked: ProductIdListener
    ): SparseArrayCompat<AdapterDelegate<DiffItem>> {

        // Delegates that react to user input receive their listener here; those built with no
        // argument take nothing from the fragment.
        val mainDelegateAdapter = ProductMainDelegate(mainDataListener)
        val titleDelegateAdapter = ProductTitleDelegateAdapter()
        val promotionDelegateAdapter = ProductPromotionDelegateAdapter(onPromotionClicked)
        val modelSpecDelegateAdapter = ProductTableSpecDelegateAdapter(productsSpecListener)
        val descriptionDelegate = TextItemDelegate()
        val rangeViewDelegate = RangeViewDelegate()
        val titleDelegate = ProductTitleDelegate(titleExpandListener)
        val reviewsPreviewDelegateAdapter = ReviewsPreviewDelegateAdapter()
        // The video delegate gets the fragment's own Lifecycle from provideLifecycle instead of a
        // listener.
        val productsVideoDelegate = ProductVideoDelegate(lifecycle)
        val videoExoPlayerDelegateAdapter = ProductVideoExoPlayerDelegateAdapter()
        val productsListDelegateAdapterCompose =
            ProductListCarouselDelegateAdapterCompose(onClickProducts)
        // onMillesimeClick is typed AddToBasketListener and is resolved through
        // provideMillesimeClickListener.
        val millesimeDelegateAdapter = MillesimeDelegateAdapter(onMillesimeClick)
        val productInfoDelegate = ProductInfoDelegate()
        val inlineReadMoreDelegate = ProductLinkDelegate(inlineReadMoreListener)
        // The price delegate shares the ProductInfoListener instance with the spec table delegate
        // above, so both send that callback to the one fragment.
        val productPriceDelegate = ProductPriceAdapter(productPriceListener, productsSpecListener)
        val productImageDelegateAdapter = ProductImagesDelegateAdapter(imageClickListener)
        val productLevelDelegatedapter = ProductLevelDelegateAdapter()
        val productLevelMultiplayDelegatedapter = ProductLevelMultiplayDelegateAdapter()
        val levelIconDelegate = ProductLeftIconDelegateAdapter()
        val manufactorySimilarDelegate = ManufactorySimilarDelegate()
        val productInfoListDelegate = IconItemDelegate(productsInfoItemListener)
        // The variable holds a RemainsProductButtonDelegate driven by RemainsListener and is
        // registered under StringIds.productRemains.
        val p2AddToBasketButtonDelegate = RemainsProductButtonDelegate(productRemainsClickListener)
        val spaceDelegateAdapter = PaddingItemDelegate()
        val emptyDelegateAdapter = EmptyDelegate()
        val loadingDelegateAdapter = LoadingDelegateAdapter()

        // SparseArrayCompat stores int keys without boxing; put on a key already present replaces
        // the earlier delegate, so two keys that evaluate to the same int leave only the later
        // registration.
        val r: SparseArrayCompat<AdapterDelegate<DiffItem>> =
            SparseArrayCompat<AdapterDelegate<DiffItem>>()
        // Keys come from named StringIds members and from offsets added to StringIds.base or
        // ResourceIds.base; each delegate built above is registered under exactly one key, and the
        // order of puts matters only if two keys coincide.
        r.put(StringIds.productPrice, productPriceDelegate)
        r.put(StringIds.mainData, mainDelegateAdapter)
        // The offset keys, StringIds.base plus 5 and 6 and ResourceIds.base plus 1 to 4, must
        // differ from every named key, or a later put overwrites an earlier delegate.
        r.put(StringIds.base + 6, promotionDelegateAdapter)
        r.put(StringIds.productTableSpec, modelSpecDelegateAdapter)
        r.put(StringIds.titleExpand, titleDelegate)
        r.put(StringIds.productTitle, titleDelegateAdapter)
        r.put(StringIds.description, descriptionDelegate)
        r.put(StringIds.rangeView, rangeViewDelegate)
        r.put(ResourceIds.base + 4, reviewsPreviewDelegateAdapter)
        r.put(StringIds.productVideo, productsVideoDelegate)
        r.put(StringIds.base + 5, videoExoPlayerDelegateAdapter)
        r.put(StringIds.productListCarousel, productsListDelegateAdapterCompose)
        r.put(StringIds.productInfo, productInfoDelegate)
        r.put(StringIds.inlineReadMore, inlineReadMoreDelegate)
        r.put(ResourceIds.base + 1, productImageDelegateAdapter)
        r.put(StringIds.productLevel, productLevelDelegatedapter)
        r.put(ResourceIds.base + 3, productLevelMultiplayDelegatedapter)
        r.put(StringIds.productLeftIcon, levelIconDelegate)
        r.put(StringIds.manufactorySimilar, manufactorySimilarDelegate)
        r.put(StringIds.productInfoList, productInfoListDelegate)
        r.put(StringIds.productRemains, p2AddToBasketButtonDelegate)
        r.put(StringIds.space, spaceDelegateAdapter)
        r.put(StringIds.empty, emptyDelegateAdapter)
        r.put(StringIds.loading, loadingDelegateAdapter)
        // Registered last, so if ResourceIds.base + 2 equalled any earlier key, the millesime
        // delegate would be the one kept.
        r.put(ResourceIds.base + 2, millesimeDelegateAdapter)
        return r
    }

    /**
     * Each provider below upcasts the fragment to one interface it implements, so every listener
     * binding resolves to the same object.
     */
    @Provides
    fun provideMillesimeClickListener(fragment: ProductDetailsFragment): AddToBasketListener {
        return fragment
    }

    /**
     * Used by the ProductMainDelegate under StringIds.mainData.
     */
    @Provides
    fun provideMainDataListener(fragment: ProductDetailsFragment): ProductRetryListener {
        return fragment
    }

    /**
     * Used by the Compose carousel delegate under StringIds.productListCarousel.
     */
    @Provides
    fun provideProductsClickListener(fragment: ProductDetailsFragment): ProductDetailsListener {
        return fragment
    }

    /**
     * Used by the image delegate under ResourceIds.base + 1.
     */
    @Provides
    fun provideImageClickListener(fragment: ProductDetailsFragment): ProductGalleryListener {
        return fragment
    }

    /**
     * Used by the IconItemDelegate under StringIds.productInfoList.
     */
    @Provides
    fun provideProductsInfoItemListener(fragment: ProductDetailsFragment): InfoPopupListener {
        return fragment
    }

    /**
     * Used by the ProductLinkDelegate under StringIds.inlineReadMore.
     */
    @Provides
    fun provideInlineReadMoreListener(fragment: ProductDetailsFragment): ProductItemClickListener {
        return fragment
    }

    /**
     * Used by the price delegate together with the ProductInfoListener binding.
     */
    @Provides
    fun provideProductPriceListener(fragment: ProductDetailsFragment): ProductAnchorListener {
        return fragment
    }

    /**
     * Used by the promotion delegate under StringIds.base + 6.
     */
    @Provides
    fun providePromotionClickListener(fragment: ProductDetailsFragment): ProductIdListener {
        return fragment
    }

    /**
     * This single binding feeds two delegates, the spec table and the price delegate.
     */
    @Provides
    fun provideProductsSpecListener(fragment: ProductDetailsFragment): ProductInfoListener {
        return fragment
    }

    /**
     * In this module it is used only by the ProductTitleDelegate under StringIds.titleExpand.
     */
    @Provides
    fun provideTitleExpandListener(fragment: ProductDetailsFragment): TitleExpandListener {
        return fragment
    }

    /**
     * Returns the fragment's Lifecycle object rather than the fragment, read at injection time.
     */
    @Provides
    fun provideLifecycle(fragment: ProductDetailsFragment): Lifecycle {
        return fragment.lifecycle
    }

    /**
     * Used by the RemainsProductButtonDelegate under StringIds.productRemains.
     */
    @Provides
    fun provideProductRemainsClickListener(fragment: ProductDetailsFragment): RemainsListener {
        return fragment
    }

}
