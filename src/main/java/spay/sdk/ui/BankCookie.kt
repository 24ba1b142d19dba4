package spay.sdk.ui

/** The cookies the bank sets: the SDK's own two (kept in [CookieStorage]), geo-sticky and SpDm (kept in memory). */
sealed class BankCookie

sealed class SdkCookie : BankCookie()

object RefreshDataCookie : SdkCookie()

object IdKeyCookie : SdkCookie()

object GeoStickyCookie : BankCookie()

object SpDmCookie : BankCookie()
