package spay.sdk.api

/** The answer the merchant's callback gets when the payment screens close. */
sealed class PaymentResult {
    /** The bank reports the order paid. */
    data class Success(val userId: String?, val orderNumber: String) : PaymentResult()

    /** The payment was sent but the bank has not reported it paid. */
    data class Processing(val userId: String?, val orderNumber: String) : PaymentResult()

    data class Error(val userId: String?, val merchantErrorCode: String, val merchantError: MerchantError) : PaymentResult()
}
