package spay.sdk.ui

/** The bonus points taken off the order, in whole roubles: [discount] off the amount shown, [deductedAmount] off the amount paid. */
data class AmountConfig(val discount: Int? = null, val deductedAmount: Int? = null)
