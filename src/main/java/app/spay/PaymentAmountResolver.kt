/*
 * Turns an order amount into display text. A null amount gives null. When SPay is enabled, the
 * text is a success message with the saved card number. Otherwise the amount minus any deduction
 * is formatted with the order's currency.
 */
package app.spay

import spay.sdk.ui.AmountConfig
import spay.sdk.ui.AmountFormatter
import spay.sdk.ui.AppConfigHolder
import spay.sdk.ui.FormattedText
import spay.sdk.ui.PaymentRepository
import spay.sdk.ui.SdkConfigHolder
import spay.sdk.ui.ServiceMarker
import spay.sdk.ui.SettingsRepository
import spay.sdk.R
import spay.sdk.domain.model.response.listOfCards.ListOfCardsResponseBody

class PaymentAmountResolver(
    private val paymentRepository: PaymentRepository,
    private val sessionStore: ServiceMarker,
    private val cardRepository: SettingsRepository,
) {
    fun resolve(
        amount: Long?,
        cardsResponse: ListOfCardsResponseBody?,
        currencyConfig: AmountConfig,
    ): Any? {
        if (amount == null) return null
        return if (paymentRepository.isSPayEnabled()) {
            // Throws ConfigErrors.missingConfig when the session holds no config. A missing card
            // number is shown as an empty string.
            val config = (sessionStore as SdkConfigHolder).config ?: throw ConfigErrors.missingConfig
            FormattedText(
                R.string.spay_card_number_pattern_success_payment,
                listOf(
                    config.localization.successEnableSPay,
                    (cardRepository as AppConfigHolder).paymentToolInfo().tool?.cardNumber ?: "",
                ),
            )
        } else {
            // The deducted amount is given in whole units; the result never drops below zero.
            val adjusted = currencyConfig.deductedAmount?.let { amount - it * 100L }?.coerceAtLeast(0) ?: amount
            // With amount 50000 and deductedAmount 100, adjusted is 50000 - 10000 = 40000. With
            // deductedAmount 600 it would be -10000, which is raised to 0. A missing currency is
            // formatted as an empty string.
            val currency = cardsResponse?.orderInfo?.orderAmount?.currency ?: ""
            AmountFormatter.format(adjusted, currency)
        }
    }
}
