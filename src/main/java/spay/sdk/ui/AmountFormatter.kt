package spay.sdk.ui

import java.util.Currency
import java.util.Locale
import spay.sdk.R

/** Amounts come in kopecks: they are shown in roubles, grouped by thousands, with the kopecks only when there are some. */
object AmountFormatter {
    private val locale = Locale("ru", "RU")

    /** 123456 gives "1 234,56", 100000 gives "1 000". */
    fun formatTotal(amount: Long): String {
        val roubles = String.format(locale, "%,d", amount / 100).replace('\u00A0', ' ')
        val kopecks = Math.abs(amount % 100)
        return if (kopecks == 0L) roubles else String.format(locale, "%s,%02d", roubles, kopecks)
    }

    /** The amount with the sign of [currency] (an ISO code such as RUB); an unknown code is shown as it is. */
    fun formatAmount(amount: Long, currency: String): SpayCardInfo {
        val sign = runCatching { Currency.getInstance(currency).getSymbol(locale) }.getOrDefault(currency)
        return FormattedText(R.string.spay_amount_with_currency, listOf(formatTotal(amount), sign))
    }

    fun format(amount: Long, currency: String): SpayCardInfo = formatAmount(amount, currency)
}
