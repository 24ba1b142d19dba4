package app.spay

import kotlin.jvm.internal.Ref
import kotlin.text.MatchResult
import spay.sdk.ui.PaymentPlanOffer

/** Moves each regex match into the accumulated offer and removes it from the text. */
class RegexMatchCollector(
    val accumulator: Ref.ObjectRef<PaymentPlanOffer>
) : (MatchResult) -> CharSequence {
    override fun invoke(match: MatchResult): CharSequence {
        val element = this.accumulator.element
        // Builds a new list and offer copy instead of changing the existing ones.
        val list = element.matchedValues.toMutableList()
        list.add(match.value)
        this.accumulator.element = element.copy(matchedValues = list)
        // An empty replacement deletes the match from the text.
        return ""
    }
}
