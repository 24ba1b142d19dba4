package spay.sdk.domain.model.response

/** The bank's instalment (BNPL) plan for an order: the offer text and the schedule of payments. */
data class PaymentPlanBnplResponseBody(val offerText: String? = null, val graphBnpl: GraphBnpl? = null, val buttonBnpl: ButtonBnpl? = null) {
    /** The bank's texts for the BNPL button. */
    data class ButtonBnpl(val header: String? = null, val content: String? = null)
    data class GraphBnpl(val count: Int? = null, val payments: List<Payment>? = null)
    data class Payment(val amount: Long, val date: String? = null)
}
