package spay.sdk.ui

/** The merchant's name and logo as the order screen shows them. */
internal data class MerchantInfoItem(val merchantName: UiText, val merchantLogoUrl: String?)
