/*
 * Turns each one-off effect from the view model into navigation on the sheet: it either opens the
 * bank-binding sheet with the effect's binding and payment type, or dismisses this sheet. It is
 * run from the sheet's LaunchedEffect, inside the composition's coroutine.
 */
package ru.renrevo.app.ui.payment.webpage

import kotlinx.coroutines.flow.FlowCollector
import ru.renrevo.app.ui.payment.bindingbankhandler.BindingBankHandlerBottomSheet

internal class StateCollector(private val sheet: PaymentWebViewBottomSheet) : FlowCollector<PaymentWebViewEffect> {

    override suspend fun emit(value: PaymentWebViewEffect) {
        when (value) {
            is PaymentWebViewEffect.OpenBindingBankHandler -> {
                sheet.fragmentNavigation.showBottomSheet(
                    BindingBankHandlerBottomSheet.newInstance(
                        paymentBinding = value.paymentBindingAdding,
                        type          = value.paymentType
                    )
                )
            }

            PaymentWebViewEffect.DismissModal -> { sheet.dismiss() }
        }
    }

}
