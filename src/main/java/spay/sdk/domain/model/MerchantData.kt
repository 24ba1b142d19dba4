package spay.sdk.domain.model

/** The merchant's credentials for the order being paid: its API key, login and the bank's order id. */
data class MerchantData(val authorization: String, val merchantLogin: String, val orderId: String)
