/*
 * Builds the recipient row of the checkout list, but only for delivery orders; pickup or missing
 * delivery info draws nothing. With gift card params and a gift card list, it shows RecipientName
 * for that card. Without params, it shows the editable Recipient form bound to the friend flag,
 * name, phone and their error states. With params but no list, it draws nothing. dirty and dirty1
 * are only used to build the changed bits of those calls.
 */
package ru.renrevo.app.ui.order.details

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.O
import androidx.compose.runtime.Y
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.text.input.TextFieldValue
import ru.renrevo.app.ui.basket.checkout.CheckoutBasketState
import ru.renrevo.common.ui.BasketState

internal class RecipientItemContent(
    private val basketState: BasketState,
    private val onClickInfo: () -> Unit,
    private val recipientFriend: MutableState<Boolean>,
    private val recipientName: MutableState<TextFieldValue>,
    private val recipientPhone: MutableState<TextFieldValue>,
    private val errorRecipientName: MutableState<String?>,
    private val errorRecipientPhone: MutableState<String?>,
    private val dirty: Int,
    private val dirty1: Int
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(
        item: LazyItemScope,
        composer: Composer,
        changed: Int
    ) = composer.recipientItem(item, changed)

    private fun Composer.recipientItem(item: LazyItemScope, changed: Int) {
        if ((changed and 0x51) == 0x10 && s()) {
            A()
        } else {
            if (O()) {
                traceEventStart(
                    -1865203208,
                    changed,
                    -1,
                    "ru.renrevo.app.ui.order.details.CheckoutList.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CheckoutList.kt:159)"
                )
            }
            val deliveryInfo = (basketState as CheckoutBasketState).basket.deliveryInfo
            // Inside the delivery branch the three cases are exclusive, and each is wrapped by e
            // with its own key and a closing L().
            if (deliveryInfo != null && deliveryInfo.isDelivery) {
                val isCardHave = (basketState as CheckoutBasketState).basket.addGiftCardParams != null
                val isGiftCardListExist =
                    (basketState as CheckoutBasketState).cardInfo.addGiftCardInfo.giftCardList != null
                if (isCardHave && isGiftCardListExist) {
                    e(-756449464)
                    val giftCardName = (basketState as CheckoutBasketState).cardInfo.addGiftCardInfo.giftCardName
                    // RecipientName also needs a non-null giftCardName; giftCardList is read again
                    // and checked for null before use, so either value being null draws nothing.
                    if (giftCardName != null) {
                        val giftCardList = (basketState as CheckoutBasketState).cardInfo.addGiftCardInfo.giftCardList
                        if (giftCardList != null) {
                            // The changed argument keeps two bits of dirty above bit 21; e.g.
                            // dirty 0x400000 shifted right 21 is 2, and 2 and 0xe is 2.
                            RecipientName(
                                onClickInfo,
                                giftCardName,
                                giftCardList,
                                this,
                                (dirty shr 21) and 0xe
                            )
                        }
                    }
                    L()
                } else if (!isCardHave) {
                    e(-756448764)
                    // changed takes three 3-bit groups from dirty shifted right 21 for the low
                    // bits and three more from dirty1 shifted left 9; e.g. dirty1 0x6 becomes
                    // 0xc00, which the 0x1c00 mask keeps.
                    Recipient(
                        onClickInfo = onClickInfo,
                        recipientFriend = recipientFriend,
                        recipientName = recipientName,
                        recipientPhone = recipientPhone,
                        errorRecipientName = errorRecipientName,
                        errorRecipientPhone = errorRecipientPhone,
                        composer = this,
                        changed = ((dirty shr 21) and 0xe) or ((dirty shr 21) and 0x70) or
                            ((dirty shr 21) and 0x380) or ((dirty1 shl 9) and 0x1c00) or
                            ((dirty1 shl 9) and 0xe000) or ((dirty1 shl 9) and 0x70000)
                    )
                    L()
                } else {
                    // Card params without a gift card list reach this branch and draw nothing.
                    e(-756448182)
                    L()
                }
            }
            if (O()) {
                Y()
            }
        }
    }
}
