/*
 * Shows the onboarding link item, titled from the state's onboardingInfo. A tap reports the
 * payment binding id, the isBasketFlagged result and the selected certificate to
 * onClickOnboardingInfo. The state must be a CheckoutBasketState.
 */
package ru.renrevo.app.ui.order.details

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.renrevo.app.ui.basket.checkout.CheckoutBasketState
import ru.renrevo.common.ui.BasketState

/**
 * Renders the onboarding info link item
 */
class RenderOnboardingInfo(
    private val basketState: BasketState,
    private val onClickOnboardingInfo: (String?, Boolean, String?) -> Unit,
) {

    @Composable
    fun renderOnboardingInfo(item: LazyItemScope) {
        // The extra 8 dp gap appears only when a non-blank certificate is selected.
        if (!(basketState as CheckoutBasketState).basket.selectedCertificate.isNullOrBlank()) {
            Spacer(Modifier.height(8.dp))
        }

        // A missing onboardingInfo gives an empty title and subtitle, so the link is still
        // emitted.
        val title = (basketState as CheckoutBasketState).onboardingInfo?.title.orEmpty()
        val subtitle = (basketState as CheckoutBasketState).onboardingInfo?.subtitle.orEmpty()

        linkItem(title, subtitle) {
            // These values are read when the tap happens. A missing binding passes a null id.
            onClickOnboardingInfo(
                (basketState as CheckoutBasketState).paymentOptions.data.paymentBinding
                    ?.id,
                isBasketFlagged((basketState as CheckoutBasketState).basket),
                (basketState as CheckoutBasketState).basket.selectedCertificate
            )
        }
    }
}
