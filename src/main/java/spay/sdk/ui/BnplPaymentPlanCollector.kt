/*
 * Turns each payment plan response into exactly one button state sent to downstream, by taking one
 * of three branches. The first is an installment plan that passes the attempt check. The second is
 * a plan that fails it, which falls back to plain pay. The third covers no usable plan or a held
 * lock. Each branch sends an analytics event, then writes the button text, the payment amount and
 * the payment items, sets the main button's visibility, and emits. The data contract and the view
 * model's paymentViewModel must both be PaymentViewModel instances, or the casts throw
 * ClassCastException.
 */
package spay.sdk.ui

import app.spay.CloseSource
import app.spay.EventCategory
import app.spay.LcEvent
import app.spay.NullConfigException
import app.spay.RetryCount
import app.spay.ScreenType
import core.FeatureFlags
import kotlinx.coroutines.flow.FlowCollector
import spay.sdk.R
import spay.sdk.domain.model.BnplMethod
import spay.sdk.domain.model.response.PaymentPlanBnplResponseBody
import spay.sdk.domain.model.response.SPaySdkConfig
import spay.sdk.view.BnplButtonCompositeView

/** Maps the collected payment plan to a [BnplButtonState], updating the view model's amounts and labels */
internal class BnplPaymentPlanCollector(
    val downstream: FlowCollector<BnplButtonState>,
    val viewModel: BnplViewModel,
    val dataContract: SPayDataContract,
    val sdkConfigRepository: SdkConfigRepository
) : FlowCollector<PaymentPlanBnplResponseBody?> {

    override suspend fun emit(value: PaymentPlanBnplResponseBody?) {
        val paymentPlan = value
        val orderData = viewModel.listOfCards.value
        // A missing order or amount gives an empty currency string, and that string is passed to
        // every amount label below.
        val currency = orderData?.orderInfo?.orderAmount?.currency.orEmpty()
        val graphBnpl = paymentPlan?.graphBnpl
        val count = graphBnpl?.count
        val payments = graphBnpl?.payments

        // The plan is offered only when count and payments are present, the FeatureFlags check
        // passes for the BNPL retry count with a user close, and the BNPL lock is free.
        val isBnplAvailable = count != null && payments != null &&
                checkAvailability(
                    currentAttempts = viewModel.attemptsCounter,
                    attempts = RetryCount.BNPL,
                    closeSource = CloseSource.BY_USER
                ) && !viewModel.bnplLock.isLocked

        if (isBnplAvailable) {
            viewModel.analytics.track(
                AnalyticsEvent(LcEvent.LC_PAY_BNPL_AVAILABLE, ScreenType.PAY_VIEW, EventCategory.LC)
            )
            viewModel.buttonText.value = StringResource.of(R.string.spay_pay_bnpl)
            (dataContract as PaymentViewModel).paymentAmount.value = payments!![0].amount
            // The total is the sum of all installments, so four payments of 2500 give 10000.
            val totalAmount = payments.sumOf { it.amount }
            val displayAmount = AmountFormatter.formatTotal(totalAmount)
            val paymentPlanItems = viewModel.paymentItems
            val paymentViewModel = viewModel.paymentViewModel as PaymentViewModel
            paymentPlanItems.value = payments.mapIndexed { i, payment ->
                val time = AmountFormatter.formatAmount(payment.amount, currency)
                val displayText = when {
                    // Only the first row of a six-part plan shows the commission; integer division
                    // turns a commission of 15050 into 150.
                    paymentViewModel.currentBnplMethod() is BnplMethod.SixPartPayment && i == 0 -> {
                        val commission = paymentViewModel.bnplCommission
                        if (commission != 0) {
                            FormattedText(
                                R.string.spay_currency_pattern_with_commission_from_total,
                                listOf(displayAmount, "₽", commission / 100, "₽")
                            )
                        } else {
                            FormattedText(
                                R.string.spay_currency_pattern_with_empty_commission_from_total,
                                listOf(displayAmount, "₽")
                            )
                        }
                    }
                    else -> FormattedText(
                        R.string.spay_currency_pattern_from_total,
                        listOf(displayAmount, "₽", payment.date)
                    )
                }
                PaymentPlanItem(time, displayText)
            }
            // This sets a flag shared through the view class; the code here only ever sets it to
            // true and never clears it.
            if (viewModel.bnplMethod is BnplMethod.SixPartPayment) {
                BnplButtonCompositeView.isSixPartPaymentSelected = true
            }
            // Only this branch hides the main pay button; the other two show it.
            viewModel.setMainPaymentButtonVisible(isMainPaymentButtonVisible = false)
            val buttonBnplData = paymentPlan?.buttonBnpl
            val firstPaymentAmount = payments[0].amount
            val numberOfPayments = payments.size.toString()
            // The state holds the installment count as text (four payments give "4"), the first
            // amount, an enabled flag and the plan's button data.
            emitButton(BnplButtonState(numberOfPayments, firstPaymentAmount, true, buttonBnplData))
            // The return stops the fallback checks from also running and emitting a second state.
            return
        }

        // Reached with a present plan and a free lock only when the attempt check failed, since a
        // passing check has already returned.
        val isLatePaymentPlan = count != null && payments != null &&
                !checkAvailability(
                    currentAttempts = viewModel.attemptsCounter,
                    attempts = RetryCount.BNPL,
                    closeSource = CloseSource.BY_USER
                ) && !viewModel.bnplLock.isLocked

        if (isLatePaymentPlan) {
            viewModel.analytics.track(
                AnalyticsEvent(LcEvent.LC_PAY_BNPL_AVAILABLE, ScreenType.PAY_VIEW, EventCategory.LC)
            )
            viewModel.buttonText.value = StringResource.of(R.string.spay_pay_text)
            // A missing order amount falls back to 0 here.
            val total = viewModel.listOfCards.value?.orderInfo?.orderAmount?.amount ?: 0L
            (dataContract as PaymentViewModel).paymentAmount.value = total
            val totalAmountLabel = AmountFormatter.formatAmount(total, currency)
            viewModel.paymentItems.value = listOf(
                PaymentAmountItem(totalAmountLabel, total)
            )
            viewModel.setMainPaymentButtonVisible(isMainPaymentButtonVisible = true)
            val buttonBnplData = paymentPlan?.buttonBnpl
            // The plan's button data is kept, but the count and amount are null and the flag is
            // false.
            emitButton(BnplButtonState(null, null, false, buttonBnplData))
        } else {
            // This covers no plan, a missing count or payments, or a held BNPL lock.
            viewModel.analytics.track(
                AnalyticsEvent(LcEvent.LC_PAY_BNPL_UNAVAILABLE, ScreenType.PAY_VIEW, EventCategory.LC)
            )
            val amount = viewModel.listOfCards.value?.orderInfo?.orderAmount?.amount ?: 0L
            (dataContract as PaymentViewModel).paymentAmount.value = amount
            val merchantInfo = dataContract.merchantInfo.value
            val totalAmount: PaymentAmountItem = when {
                // A zero amount with binding needed shows the enable text; if the config is
                // missing, NullConfigException is thrown before anything is emitted.
                amount == 0L && merchantInfo?.bindingIsNeeded == true -> {
                    viewModel.buttonText.value = StringResource.of(R.string.spay_enable_text)
                    val sdkConfig: SPaySdkConfig = sdkConfigRepository.config
                        ?: throw NullConfigException.INSTANCE
                    PaymentAmountItem(TextSource.TextEnableSPay(sdkConfig.localization.enableSPay), 0L)
                }
                else -> {
                    viewModel.buttonText.value = StringResource.of(R.string.spay_pay_text)
                    val label = AmountFormatter.formatAmount(amount, currency)
                    PaymentAmountItem(label, amount)
                }
            }
            viewModel.paymentItems.value = listOf(totalAmount)
            viewModel.setMainPaymentButtonVisible(isMainPaymentButtonVisible = true)
            emitButton(BnplButtonState())
        }
    }

    /**
     * Delegates to FeatureFlags.isEnabled with the view model's attempts map, the retry kind and
     * the close source.
     */
    private fun checkAvailability(currentAttempts: Map<RetryCount, RuleEvaluator>, attempts: RetryCount, closeSource: CloseSource) =
        FeatureFlags.isEnabled(currentAttempts, attempts, closeSource)

    private suspend fun emitButton(state: BnplButtonState) {
        downstream.emit(state)
    }
}
