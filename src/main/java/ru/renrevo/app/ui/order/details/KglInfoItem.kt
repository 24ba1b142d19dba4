/*
 * Renders the KGL bonus block inside one checkout list item, choosing between the KGL amount and
 * the regular bonus amount from the order's bonus info. Both branches draw the same KglInfo
 * composable with the same text resource, an empty list and the shared expandedKglInfo state. They
 * differ only in which amount is passed and whether anything is drawn at all.
 */
package ru.renrevo.app.ui.order.details

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import resources.StringRes
import ru.renrevo.app.ui.basket.checkout.CheckoutBasketState
import ru.renrevo.common.ui.BasketState

// Класс для lambda-блока в CheckoutList.kt:327
class KglInfoItem(
    private val basketState: BasketState,
    private val expandedKglInfo: MutableState<Boolean>
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(itemScope: LazyItemScope, composer: Composer, changed: Int) =
        renderKglInfo(itemScope, composer, changed)

    fun renderKglInfo(
        itemScope: LazyItemScope,
        composer: Composer,
        changed: Int
    ) {
        // Пропуск, если входные данные не изменились
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    2065311961,
                    changed,
                    -1,
                    "ru.renrevo.app.ui.order.details.CheckoutList.<anonymous>.<anonymous>.<anonymous>.<anonymous> (CheckoutList.kt:327)"
                )
            }
            // basketState must be a CheckoutBasketState, otherwise the cast throws. Each branch
            // sits in its own replaceable group with a distinct key, so the composer can tell
            // which branch produced the content when isKglMode flips.
            if ((basketState as CheckoutBasketState).isKglMode) {
                composer.startReplaceableGroup(-756439196)
                // In KGL mode the block is always drawn, and a missing bonusInfo, kgl or amount
                // shows 0.0.
                KglInfo(
                    StringRes.kgl_info,
                    (basketState as CheckoutBasketState).checkoutInfo.order.bonusInfo?.kgl?.amount?.toDouble()
                        ?: 0.0,
                    listOf(),
                    expandedKglInfo,
                    composer,
                    3584
                )
                composer.endReplaceableGroup()
            } else {
                composer.startReplaceableGroup(-756438695)
                // Блок показывается только при ненулевой сумме
                if ((basketState as CheckoutBasketState).checkoutInfo.order.bonusInfo?.regular?.amount != null && (basketState as CheckoutBasketState).checkoutInfo.order.bonusInfo?.regular?.amount !=
                    0
                ) {
                    // For example, a regular amount of 150 draws the block with 150.0, while null
                    // or 0 leaves the group empty.
                    KglInfo(
                        StringRes.kgl_info,
                        (basketState as CheckoutBasketState).checkoutInfo.order.bonusInfo?.regular?.amount?.toDouble()
                            ?: 0.0,
                        listOf(),
                        expandedKglInfo,
                        composer,
                        3584
                    )
                }
                composer.endReplaceableGroup()
            }
            // The trace section is closed only on the non-skipped path, matching the
            // traceEventStart above.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
