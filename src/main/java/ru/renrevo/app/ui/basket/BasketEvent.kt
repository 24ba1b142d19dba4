/*
 * Defines the closed set of events the basket screen can raise, with one subtype per user action
 * or request. Events with no payload are data objects, each a single shared instance. Events that
 * need arguments are data classes and are compared by value. Because the interface is sealed, a
 * when over BasketEvent can be exhaustive without an else branch, so adding a subtype breaks every
 * such exhaustive when until it covers the new case.
 */
package ru.renrevo.app.ui.basket

import androidx.compose.ui.text.input.TextFieldValue
import ru.renrevo.app.data.interactors.AddProductToBasketParams
import ru.renrevo.app.ui.basket.compose_components.uiitems.PromoCodeButtonEvent
import ru.renrevo.app.ui.basket.compose_components.uiitems.basketblock.BasketBlockRequest
import ru.renrevo.core.model.basket.BasketBlockType
import ru.renrevo.core.model.error.Failure

sealed interface BasketEvent {
    data object OnRequestBasket : BasketEvent
    data object OnClearBasket : BasketEvent
    /**
     * Defaults to false, so OnRefreshBasket() stands for a refresh that was not started by a swipe
     * gesture.
     */
    data class OnRefreshBasket(val isSwipeRefresh: Boolean = false) : BasketEvent
    /**
     * Carries the same AddProductToBasketParams type as OnClickSliceProduct and OnSwipeBasketItem,
     * so only the subtype tells these three actions apart.
     */
    data class OnClickSelectionQuantity(val addProductToBasketParams: AddProductToBasketParams) :
        BasketEvent

    data class OnClickProductItem(
        val productId: String,
        val isBeam: Boolean,
        val available: Boolean,
        val isSsg: Boolean,
    ) : BasketEvent

    data object OnClickDeleteBasketWithToolbar : BasketEvent
    data class OnClickSliceProduct(val addProductToBasketParams: AddProductToBasketParams) :
        BasketEvent

    data object OnClickGoToActionsBasket : BasketEvent
    data object OnClickGoToCatalogBasket : BasketEvent
    data object OnClickGoToCheckoutButton : BasketEvent
    data object OnClickPlaceAdditionalOrder : BasketEvent

    data object OnClickInfoAddOrderWithMaster : BasketEvent
    data object OnClickButtonAssemblyPrefs : BasketEvent
    data object OnWasViewByUserAssemblyPrefs : BasketEvent
    data object OnClickKglInfoProgress : BasketEvent
    data object OnClickNearestStoreButton : BasketEvent
    data object OnResetScroll : BasketEvent
    data object OnClickAddOrderNewWithMaster : BasketEvent

    data object OnRequestUndoChangeFromModal : BasketEvent
    data object OnRequestNearestStoreFromModal : BasketEvent
    data object OnRequestResultDeletePromoCode : BasketEvent
    data object OnClickUndoChangeButton : BasketEvent
    /**
     * Holds the whole TextFieldValue, selection and composition range included, not just the text.
     */
    data class OnChangePromoCodeFieldValue(
        val value: TextFieldValue
    ) : BasketEvent

    data class OnClickPromoCodeButton(val event: PromoCodeButtonEvent) : BasketEvent
    data object OnClickPacingInfo : BasketEvent
    data class OnSwipeBasketItem(val addProductToBasketParams: AddProductToBasketParams) :
        BasketEvent

    data class OnClickPacingItem(val packageId: Int) : BasketEvent
    data class OnClickAlternativeProductsFromItem(val productId: String, val isSsg: Boolean) :
        BasketEvent

    data class OnClickActionFromProductItem(val idAction: Long, val productId: String) : BasketEvent
    data object OnClickSlicingButton : BasketEvent
    /**
     * isExpress and request are nullable, so a click may carry neither, while isNearestDate has no
     * default and must always be passed.
     */
    data class OnClickBasketBlockSetting(
        val type: BasketBlockType,
        val isExpress: Boolean?,
        val request: BasketBlockRequest?,
        val isNearestDate: Boolean,
    ) : BasketEvent

    data object OnClickBasketAnotherStore : BasketEvent
    data object OnClickBasketSetup : BasketEvent
    /**
     * failure is nullable, so this event can be raised with null as well as with a Failure.
     */
    data class CheckErrorBasket(val failure: Failure?) : BasketEvent
    /**
     * Both fields are nullable, so a widget click may arrive without an id or deep link.
     */
    data class OnClickWidget(val widgetId: Int?, val actionDeepLink: String?) : BasketEvent
    /**
     * As with OnClickWidget, widgetId and productId may each be null.
     */
    data class OnClickWidgetBasketIcon(val widgetId: Int?, val productId: String?) : BasketEvent
}
