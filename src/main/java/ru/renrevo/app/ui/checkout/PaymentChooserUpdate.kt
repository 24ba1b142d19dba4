/*
 * Refreshes the checkout payment chooser block. It can first show a loading status, then loads the
 * allowed payment types, builds the block state and publishes it, and finally enables the action
 * button. As a CheckoutViewModel extension, it writes into that view model's
 * mutablePaymentChooserState.
 */
package ru.renrevo.app.ui.checkout

import app.callback.ErrorCallback
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import ru.renrevo.app.ui.payment.block.PaymentChooserBlockParam
import ru.renrevo.app.ui.payment.block.PaymentChooserBlockPlace
import ru.renrevo.app.ui.payment.block.PaymentChooserBlockStatus
import ru.renrevo.app.ui.payment.block.buildState
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.core.model.payment.PaymentTypes

internal suspend fun CheckoutViewModel.runPaymentChooserUpdate(
    isExternalRefresh: Boolean,
    onError: ErrorCallback,
    param: PaymentChooserBlockParam
) {
    // On an external refresh, the block shows LOADING for 3_000 ms before the request starts.
    if (isExternalRefresh) {
        mutablePaymentChooserState.update { it.copy(status = PaymentChooserBlockStatus.LOADING) }
        delay(3_000L)
    }

    // Payment types are loaded before the strings are read
    val paymentTypes = paymentRepository.loadAllowedPaymentTypes(
        callback = onError,
        isDelivery = param.isDelivery ?: false,
        isOrder = false
    ) ?: PaymentTypes(emptyList(), emptyList())

    // A failed load falls back to empty type lists, and missing strings leave the services text
    // null.
    val state = buildState(
        place = PaymentChooserBlockPlace.CHECKOUT,
        chooserBlockParam = param,
        payServicesText = helperRepository.observeStrings().value?.orderTexts?.payServicesDontWork,
        paymentList = paymentTypes
    )

    mutablePaymentChooserState.update {
        state
    }

    // This runs whatever the load result was; errors only reach onError.
    setActionButton(ActionButtonStates.Enabled)
}
