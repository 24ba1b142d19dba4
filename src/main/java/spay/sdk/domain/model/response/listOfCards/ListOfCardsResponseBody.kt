/*
 * Gson reads it from the listOfCards answer, and the card selection screen shows it as CardList.
 */
package spay.sdk.domain.model.response.listOfCards

/** The user's cards at the bank, the invoice's amount and the merchant it belongs to. */
data class ListOfCardsResponseBody(val paymentToolInfo: PaymentToolInfo, val orderInfo: OrderInfo, val merchantInfo: MerchantInfo?) {
    data class PaymentToolInfo(val toolList: List<Tool>) {
        /**
         * amountData may be null, and countAdditionalCards is null when the bank leaves it out.
         */
        data class Tool(val paymentId: Int, val cardNumber: String, val productName: String, val priorityCard: Boolean, val amountData: AmountData?, val countAdditionalCards: Int? = null) {
            data class AmountData(val amount: Long, val currency: String)
        }
    }

    data class OrderInfo(val orderAmount: OrderAmount?) {
        /**
         * Amounts are in kopecks, as AmountFormatter takes them: 123456 shows as "1 234,56".
         */
        data class OrderAmount(val amount: Long, val currency: String)
    }

    data class MerchantInfo(val merchantName: String, val merchantLogoUrl: String?, val bindingIsNeeded: Boolean)
}
