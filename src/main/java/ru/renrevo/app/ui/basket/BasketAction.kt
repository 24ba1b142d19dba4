/*
 * Defines the one-off commands the basket screen can issue: each case names a modal, dialog,
 * screen, tab switch or deeplink to open, plus only the data that target needs. Because the class
 * is sealed, a `when` over it can be exhaustive without an `else` branch.
 */
package ru.renrevo.app.ui.basket

import java.time.LocalDateTime
import ru.renrevo.app.data.interactors.AddProductToBasketParams
import ru.renrevo.app.data.interactors.IPurchasable
import ru.renrevo.core.model.basket.BasketBlockType
import ru.renrevo.core.model.ordershort.OrderShort
import ru.renrevo.core.model.product.Product

/**
 * Payload-free cases are `data object`s, so each compares equal to itself and prints its own name.
 */
sealed class BasketAction {

    data object OpenBasketUndoChangesModal : BasketAction()

    data class OpenCanAddToOrderModal(
        val product: IPurchasable,
        val listOrders: List<OrderShort>
    ) : BasketAction()

    data object NavigateToCheckoutFragment : BasketAction()

    data object OpenSelectMethodDelivery : BasketAction()

    data class OpenProductDetailsFragment(
        val productId: String,
        val isBeam: Boolean,
        val available: Boolean,
        val isSsg: Boolean
    ) : BasketAction()

    data class OpenShopRemainsAllFragment(val type: BasketBlockType) : BasketAction()

    /**
     * Every field is nullable with a null default, so callers pass only what they know;
     * `OpenBasketPreSetup()` with no arguments is valid.
     */
    data class OpenBasketPreSetup(
        val type: BasketBlockType? = null,
        val isExpress: Boolean? = null,
        val isDelivery: Boolean? = null,
        val orderDate: LocalDateTime? = null,
        val shopId: Int? = null,
    ) : BasketAction()

    data class OpenItemQuantitySelectionDialog(
        val addProductToBasketParams: AddProductToBasketParams
    ) : BasketAction()

    /**
     * `productId` is private, so only `idAction` can be read from outside, but `productId` still
     * counts in `equals`, `hashCode` and `toString`.
     */
    data class OpenPromotionsOtherProductsFragment(
        val idAction: Long,
        private val productId: String
    ) : BasketAction()

    data class OpenAlternativeProductsFragment(val analogs: List<Product>) : BasketAction()

    data class OpenProductsMasterOrderModal(val masterId: String) : BasketAction()

    data class OpenPackingInfoModal(val title: String?, val description: String?) : BasketAction()

    /**
     * `isDelivery` is private, so it cannot be read from outside, yet it still sets equality and
     * `toString`.
     */
    data class OpenKglInfoModal(private val isDelivery: Boolean) : BasketAction()

    data object OpenConfirmDeletePromoCodeModal : BasketAction()

    data class OpenDeeplinkFromWidget(val link: String) : BasketAction()

    data object SwitchTabMenuCatalog : BasketAction()

    data object SwitchTabMenuActions : BasketAction()

    data class ShowMasterOrdersListModal(val listOrderShort: List<OrderShort>) : BasketAction()

    data object OpenNearestStoreChangesModal : BasketAction()

    /**
     * When no value is given, `fromCheckout` is false.
     */
    data class OpenAssemblyPreferencesModal(val fromCheckout: Boolean = false) : BasketAction()

    data class OpenDeliveryAlcoWarningModal(val productId: String?) : BasketAction()

    data object OpenSlicingModal : BasketAction()

    /**
     * Both ids are nullable, so either one may be absent.
     */
    data class OpenConfirmationDialogClearBasket(
        val orderId: String?,
        val masterId: String?
    ) : BasketAction()
}
