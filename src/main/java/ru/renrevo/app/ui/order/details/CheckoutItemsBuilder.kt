/*
 * Fills the checkout LazyColumn with its fixed sequence of items. The builder is itself the
 * LazyListScope content function, so invoking it with a scope adds the recipient, order details,
 * payment, gift card, delivery, KGL and cost sections in one pass. Each item gets a new content
 * object that captures only the state holders and callbacks it needs from the constructor. As a
 * result, all sections read and write the same MutableState instances owned by the caller.
 */
package ru.renrevo.app.ui.order.details

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.text.input.TextFieldValue
import ru.renrevo.core.model.order.Certificates
import ru.renrevo.app.ui.basket.checkout.CheckoutBasketState
import ru.renrevo.app.ui.order.view.AddressState
import ru.renrevo.app.ui.order.view.CommentState
import ru.renrevo.common.ui.BasketState
import ru.renrevo.core.model.payment.PaymentBinding

// Лямбда LazyColumn из CheckoutList.kt — строит элементы оформления заказа
class CheckoutItemsBuilder(
    private val basketState: BasketState,
    private val onClickInfo: () -> Unit,
    private val recipientFriend: MutableState<Boolean>,
    private val recipientName: MutableState<TextFieldValue>,
    private val recipientPhone: MutableState<TextFieldValue>,
    private val errorRecipientName: MutableState<String?>,
    private val errorRecipientPhone: MutableState<String?>,
    private val dirty: Int,
    private val dirty1: Int,
    private val expandedInformationAboutOrder: MutableState<Boolean>,
    private val commentForOrder: MutableState<CommentState?>,
    private val commentForOrderClick: (Boolean) -> Unit,
    private val commentForDelivery: MutableState<CommentState?>,
    private val commentForDeliveryClick: (Boolean) -> Unit,
    private val newAddress: MutableState<AddressState?>,
    private val paymentByKgl: () -> Unit,
    private val chooseAPaymentClick: (Boolean, PaymentBinding) -> Unit,
    private val onClickOnboardingInfo: (String, Boolean, String) -> Unit,
    private val addGiftCardClick: () -> Unit,
    private val eventClickCard: (Certificates) -> Unit,
    private val expandedKglInfo: MutableState<Boolean>
) : Function1<LazyListScope, Unit> {
    /**
     * Delegating here lets an instance be passed wherever a LazyListScope.() -> Unit content
     * lambda is expected.
     */
    override fun invoke(lazyListScope: LazyListScope) = buildCheckoutItems(lazyListScope)

    /**
     * Items are added with a null key and content type, so LazyColumn identifies them by position,
     * and the order of the calls below is the on-screen order.
     */
    fun buildCheckoutItems(LazyColumn: LazyListScope) {
        LazyColumn.item(
            null, null,
            composableLambdaInstance(
                -1865203208, true,
                RecipientItem(basketState, onClickInfo, recipientFriend, recipientName, recipientPhone, errorRecipientName, errorRecipientPhone, dirty, dirty1)
            )
        )
        LazyColumn.item(
            null, null,
            composableLambdaInstance(
                -483034655, true,
                OrderInfoItem(basketState, expandedInformationAboutOrder, commentForOrder, commentForOrderClick, commentForDelivery, commentForDeliveryClick, newAddress, dirty, dirty1)
            )
        )
        LazyColumn.item(null, null, composableLambdaInstance(-1775104064, true, SpacingItem(basketState)))
        LazyColumn.item(null, null, composableLambdaInstance(1227793823, true, PaymentSummaryItem(basketState, paymentByKgl, dirty1)))
        LazyColumn.item(null, null, composableLambdaInstance(-64275586, true, PaymentMethodItem(basketState, chooseAPaymentClick)))
        // basketState must be a CheckoutBasketState, or the cast throws. A null onboardingCount
        // counts as 0. With a count of 0, 1 or 2 and no flagged basket item, the onboarding block
        // is shown. At 3 or above, or with any flagged item, it is skipped, which moves every
        // later item up one position.
        if (((basketState as CheckoutBasketState).checkoutInfo.onboardingCount ?: 0) < 3 &&
            !basketState.basket.hasFlaggedBasketItem()
        ) {
            LazyColumn.item(
                null, null,
                composableLambdaInstance(
                    -1831811884, true,
                    OnboardingInfoItem(basketState, onClickOnboardingInfo)
                )
            )
        }

        LazyColumn.item(
            null, null,
            composableLambdaInstance(
                -1356344995, true,
                GiftCardsItem(basketState, addGiftCardClick, dirty1, eventClickCard)
            )
        )
        // This item and the one after the delivery list reuse shared lambda instances instead of
        // building a content object, since they take no builder state.
        LazyColumn.item(null, null, `ComposableSingletons$CheckoutListKt`.`lambda-1`)
        LazyColumn.item(null, null, composableLambdaInstance(354483483, true, DeliveryListItem(basketState)))
        LazyColumn.item(null, null, `ComposableSingletons$CheckoutListKt`.`lambda-2`)
        // The key given here is the same one KglInfoItem passes to its trace event.
        LazyColumn.item(
            null, null,
            composableLambdaInstance(
                2065311961, true,
                KglInfoItem(basketState, expandedKglInfo)
            )
        )
        LazyColumn.item(null, null, composableLambdaInstance(-1446754209, true, CostInfoItem(basketState)))
    }
}
