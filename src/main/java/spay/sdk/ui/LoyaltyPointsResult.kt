package spay.sdk.ui

/** The loyalty points the order may take ([points]), whether the user chose to pay with them, and whether the order's amount is zero. */
data class LoyaltyPointsResult(val points: Int, val useBonus: Boolean, val isZeroAmount: Boolean)
