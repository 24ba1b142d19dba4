/*
 * After a 350 ms pause, sends the parts-payment view model's tag one action, chosen from the
 * payment strategy and scenario.
 */
package app.spay

import spay.sdk.domain.model.HelperScenario
import spay.sdk.domain.model.PayStrategy
import spay.sdk.ui.ExpiredState
import spay.sdk.ui.PartsPaymentViewModel
import spay.sdk.ui.ShowOrderScreenEvent
import kotlinx.coroutines.delay

class PartsPaymentStarter(
    private val viewModel: PartsPaymentViewModel,
) {

  suspend fun start() {
    delay(350)
    viewModel.tag.handleAction(
        when {
          viewModel.paymentViewModel.payStrategy() == PayStrategy.PayWithPartsOnly -> ExpiredState
          viewModel.paymentViewModel.scenario == HelperScenario.BNPL -> {
            viewModel.paymentViewModel.status.value = PayStrategy.PartsStartPay
            ExpiredState
          }
          else -> ShowOrderScreenEvent(paymentState = viewModel.paymentState, fromSingleCardScreen = false)
        }
    )
  }
}
