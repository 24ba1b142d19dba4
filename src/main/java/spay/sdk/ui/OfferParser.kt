package spay.sdk.ui

import app.spay.RegexMatchCollector
import kotlin.jvm.internal.Ref

/** Reads the bank's BNPL offer text: its links become the offer's matched values, in order, and leave the text. */
object OfferParser {
    private val link = Regex("https?://\\S+")

    fun parse(text: String): PaymentPlanOffer {
        val offer = Ref.ObjectRef<PaymentPlanOffer>().apply { element = PaymentPlanOffer(text) }
        val rest = link.replace(text, RegexMatchCollector(offer))
        return offer.element.copy(text = rest)
    }
}
