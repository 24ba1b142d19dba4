package ru.renrevo.app.ui.payment.sbp

/**
 * One-off effects of the SBP sheet: close it, open the chosen bank's app, or open the pay link and
 * close.
 */
sealed interface SbpEffect {
    data object Dismiss : SbpEffect
    data class OpenBankApp(val url: String) : SbpEffect
    data class OpenPayUrl(val url: String) : SbpEffect
}
