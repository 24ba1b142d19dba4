/*
 * Builds the gift card section of the checkout list. It always starts with a spacer. Only for an
 * unflagged basket with no selected certificate does it add the available certificate cards and,
 * optionally, an add-card link. Card taps go to eventClickCard and add-card taps go to
 * addGiftCardClick. The state must be a CheckoutBasketState, or each cast throws.
 */
package ru.renrevo.app.ui.order.details

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.renrevo.core.model.order.Certificates
import ru.renrevo.app.ui.basket.checkout.CheckoutBasketState
import ru.renrevo.common.ui.BasketState

/**
 * Renders gift cards section
 * Card clicks are passed to [eventClickCard] only while no certificate is selected
 */
class RenderGiftCards(
    private val basketState: BasketState,
    private val addGiftCardClick: () -> Unit,
    private val eventClickCard: (Certificates) -> Unit
) {

    @Composable
    fun renderGiftCards(item: LazyItemScope) {
        // This 24 dp spacer is emitted even when the rest of the section is hidden.
        Spacer(Modifier.height(24.dp))

        // Any non-null certificate hides the cards, including a blank one, because this check uses
        // == null rather than isNullOrBlank.
        if (!isBasketFlagged((basketState as CheckoutBasketState).basket) &&
            (basketState as CheckoutBasketState).basket.selectedCertificate == null
        ) {

            val availableCards =
                (basketState as CheckoutBasketState).paymentOptions.data.certificates

            // The certificate is null inside this branch, so the second argument is false.
            GiftCards(
                availableCards,
                !(basketState as CheckoutBasketState).basket.selectedCertificate.isNullOrBlank()
            ) {
                if (((basketState as CheckoutBasketState).basket.selectedCertificate.isNullOrBlank())) {
                    eventClickCard(it)
                }
            }

            Spacer(Modifier.height(12.dp))
            // The add-card link appears only when hasSelectedCertificate returns true for the
            // selection flag and the certificate list.
            if (hasSelectedCertificate(
                    !(basketState as CheckoutBasketState).basket.selectedCertificate.isNullOrBlank(),
                    (basketState as CheckoutBasketState).paymentOptions.data.certificates
                )
            ) {
                addGiftCard(
                    (basketState as CheckoutBasketState).basket.selectedCertificate.isNullOrBlank()
                ) {
                    addGiftCardClick()
                }
            }
        }
    }

}
