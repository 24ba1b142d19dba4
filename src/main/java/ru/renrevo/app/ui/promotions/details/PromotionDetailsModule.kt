/*
 * Builds the Dagger bindings for the promotion details screen. Every listener-type binding
 * resolves to the same PromotionDetailsFragment instance. provideAdapterManager gathers those
 * listeners, a date formatter, a size decoration and the fragment's Lifecycle into one
 * SparseArrayCompat that maps integer view-type keys to adapter delegates. As a result, callbacks
 * raised by any row land back in the fragment. The size decoration is derived from the screen
 * width, so resolving it needs the fragment to be attached to an activity.
 */
package ru.renrevo.app.ui.promotions.details

import app.adapter.AdapterDelegate
import app.adapter.DiffItem
import androidx.collection.SparseArrayCompat
import androidx.lifecycle.Lifecycle
import dagger.Module
import dagger.Provides
import decor.ItemSizeDecoration
import app.res.DimenIds
import app.res.StringIds
import ru.renrevo.app.core.extension.dpToPx
import ru.renrevo.app.core.extension.getScreenSize
import ru.renrevo.app.data.service.DateFormatter
import ru.renrevo.app.ui.catalog.product.details.adapter.ProductSimilarDelegateAdapter
import ru.renrevo.app.ui.catalog.product.details.adapter.ProductVideoDelegate
import ru.renrevo.app.ui.catalog.product.details.adapter.ProductVideoExoPlayerDelegateAdapter
import ru.renrevo.app.ui.common.adapter.delegates.CatalogProductDelegateAdapter
import ru.renrevo.app.ui.common.adapter.delegates.CheckableItemDelegate
import ru.renrevo.app.ui.common.adapter.delegates.CheckedItemCallback
import ru.renrevo.app.ui.common.adapter.delegates.CheckedItemListener
import ru.renrevo.app.ui.common.adapter.delegates.ClassItemDelegate
import ru.renrevo.app.ui.common.adapter.delegates.HeaderRedDelegateAdapter
import ru.renrevo.app.ui.common.adapter.delegates.IconTextDelegate
import ru.renrevo.app.ui.common.adapter.delegates.PaddingItemDelegate
import ru.renrevo.app.ui.common.adapter.delegates.ProductClickListener
import ru.renrevo.app.ui.common.adapter.delegates.ProductSelectListener
import ru.renrevo.app.ui.common.adapter.delegates.PromotionItemListener
import ru.renrevo.app.ui.common.adapter.delegates.RangeViewDelegate
import ru.renrevo.app.ui.common.adapter.delegates.SpannableItemDelegate
import ru.renrevo.app.ui.promotions.details.adapter.PromotionActionButtonDelegate
import ru.renrevo.app.ui.promotions.details.adapter.PromotionDetailsActions
import ru.renrevo.app.ui.promotions.details.adapter.PromotionDoneDelegate
import ru.renrevo.app.ui.promotions.details.adapter.PromotionHrefDelegate
import ru.renrevo.app.ui.promotions.details.adapter.PromotionImageDelegate
import ru.renrevo.app.ui.promotions.details.adapter.PromotionInputDelegate
import ru.renrevo.app.ui.promotions.details.adapter.PromotionLinkButtonDelegate
import ru.renrevo.app.ui.promotions.details.adapter.PromotionLinkClickListener
import ru.renrevo.app.ui.promotions.details.adapter.PromotionLinkOpenListener
import ru.renrevo.app.ui.promotions.details.adapter.PromotionQrDelegate
import ru.renrevo.app.ui.promotions.details.adapter.PromotionRetryCallback
import ru.renrevo.app.ui.promotions.details.adapter.PromotionTextDelegate
import ru.renrevo.app.ui.promotions.details.adapter.PromotionsAddToFavoritesDelegateAdapter
import ru.renrevo.app.ui.promotions.details.adapter.QuestionWithAnswer
import ru.renrevo.app.ui.promotions.details.adapter.TextActionListener
import ru.renrevo.app.ui.promotions.details.adapter.ValueItemAdapter
import viewtypes.DelegateViewTypes

@Module
class PromotionDetailsModule {
    /**
     * Binds the fragment as PromotionDetailsActions. This binding reaches
     * PromotionsAddToFavoritesDelegateAdapter through the addToFavoritesPromotionDetails
     * parameter.
     */
    @Provides
    fun provideDetailsView(fragment: PromotionDetailsFragment): PromotionDetailsActions = fragment

    /**
     * Creates a new registry on each call: each key is a view type, and the delegate stored under
     * it draws rows of that type. Several listener parameters are declared nullable, but the
     * providers in this module always return the fragment, so here they arrive non-null.
     */
    @Provides
    fun provideAdapterManager(
            formattingService: DateFormatter,
            basketActions: ProductClickListener?,
            favoriteAction: ProductSelectListener?,
            radioCheckListener: CheckedItemCallback<QuestionWithAnswer>?,
            checkListener: CheckedItemListener<QuestionWithAnswer>?,
            promotionActionButtonClicked: PromotionRetryCallback?,
            onPromotionInputInterface: TextActionListener,
            productCommonActions: PromotionItemListener,
            promotionButtonClicked: PromotionLinkClickListener?,
            promotionHrefClicked: PromotionLinkOpenListener?,
            sizeItemDecorator: ItemSizeDecoration,
            addToFavoritesPromotionDetails: PromotionDetailsActions,
            lifecycle: Lifecycle
    ) =
            SparseArrayCompat<AdapterDelegate<DiffItem>>().apply {
                put(StringIds.promotionImage, PromotionImageDelegate())
                put(StringIds.promotionText, PromotionTextDelegate())
                put(StringIds.valueItem, ValueItemAdapter())
                // promotionActionButtonClicked is the fragment, bound as PromotionRetryCallback by
                // provideAddToFavoritesAction.
                put(StringIds.promotionActionButton, PromotionActionButtonDelegate(promotionActionButtonClicked))
                // The fragment arrives twice here, as ProductClickListener and as
                // ProductSelectListener. The second is passed by name as extraFavoriteAction.
                put(StringIds.catalogProduct, CatalogProductDelegateAdapter(basketActions, formattingService, productCommonActions, extraFavoriteAction = favoriteAction))
                // The QuestionWithAnswer class is passed along with a callback typed on the same
                // class, so the delegate and the listener agree on the item type.
                put(StringIds.radioCheckItem, ClassItemDelegate(radioCheckListener, QuestionWithAnswer::class))
                put(StringIds.checkableItem, CheckableItemDelegate(checkListener))
                put(StringIds.paddingItem, PaddingItemDelegate())
                put(StringIds.spannableItem, SpannableItemDelegate())
                put(StringIds.iconText, IconTextDelegate())
                put(StringIds.promotionInput, PromotionInputDelegate(onPromotionInputInterface))
                put(StringIds.rangeView, RangeViewDelegate())
                put(StringIds.promotionQr, PromotionQrDelegate())
                put(StringIds.promotionDone, PromotionDoneDelegate())
                // Similar-product rows use the same decoration instance and the same basket and
                // common listeners as the catalogProduct entry above.
                put(StringIds.productSimilar, ProductSimilarDelegateAdapter(formattingService, sizeItemDecorator, productCommonActions, basketActions))
                put(StringIds.promotionLinkButton, PromotionLinkButtonDelegate(promotionButtonClicked))
                put(StringIds.promotionHref, PromotionHrefDelegate(promotionHrefClicked))
                put(StringIds.promotionsAddToFavorites, PromotionsAddToFavoritesDelegateAdapter(addToFavoritesPromotionDetails))
                // These keys are offsets from promotionsAddToFavorites. SparseArrayCompat.put
                // replaces any value already stored under a key, so if an offset equals a key used
                // elsewhere, the later put wins. RangeViewDelegate gets a second, separate
                // instance under this key.
                put(StringIds.promotionsAddToFavorites + 1, RangeViewDelegate())
                // The video delegate receives the fragment's own Lifecycle from provideLifecycle.
                put(StringIds.promotionsAddToFavorites + 2, ProductVideoDelegate(lifecycle))
                put(DelegateViewTypes.headerRed, HeaderRedDelegateAdapter())
                // Derived from headerRed the same way, so the same no-collision rule applies.
                put(DelegateViewTypes.headerRed + 1, ProductVideoExoPlayerDelegateAdapter())
            }

    @Provides
    fun provideFavoriteAction(fragment: PromotionDetailsFragment): ProductSelectListener = fragment

    /**
     * This is the fragment's lifecycle, not the lifecycle of its view.
     */
    @Provides
    fun provideLifecycle(fragment: PromotionDetailsFragment): Lifecycle = fragment.lifecycle

    @Provides
    fun provideOnPromotionInput(fragment: PromotionDetailsFragment): TextActionListener = fragment

    @Provides
    fun provideBasketActions(fragment: PromotionDetailsFragment): ProductClickListener = fragment

    @Provides
    fun provideProductCommonActions(fragment: PromotionDetailsFragment): PromotionItemListener = fragment

    @Provides
    fun provideButtonClicked(fragment: PromotionDetailsFragment): PromotionLinkClickListener = fragment

    @Provides
    fun provideHrefClicked(fragment: PromotionDetailsFragment): PromotionLinkOpenListener = fragment


    @Provides
    fun provideSizeItemDecorator(fragment: PromotionDetailsFragment): ItemSizeDecoration {
        // Cell width is half the screen width minus twice the horizontal margin, with the margin
        // truncated to Int before doubling. For example, width 1080 and margin 48.0 give 540 - 96
        // = 444.
        val spacing = (fragment.requireActivity().getScreenSize().width() / 2
                - fragment.requireContext().resources.getDimension(DimenIds.horizontalMargin).toInt() * 2)
        // Height is the width plus 227 dp converted to pixels. At a density of 3, that is 444 +
        // 681 = 1125. The catalogProduct key is passed along with both sizes.
        return ItemSizeDecoration(spacing, spacing + fragment.resources.dpToPx(227).toInt(), StringIds.catalogProduct)
    }

    @Provides
    fun provideCheckListener(fragment: PromotionDetailsFragment): CheckedItemListener<QuestionWithAnswer> = fragment

    /**
     * Despite its name, this provider binds the fragment as PromotionRetryCallback, the callback
     * used by PromotionActionButtonDelegate.
     */
    @Provides
    fun provideAddToFavoritesAction(fragment: PromotionDetailsFragment): PromotionRetryCallback = fragment

    @Provides
    fun provideRadioCheckListener(fragment: PromotionDetailsFragment): CheckedItemCallback<QuestionWithAnswer> = fragment
}
