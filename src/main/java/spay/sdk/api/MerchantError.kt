/*
 * Error kinds reported to the merchant, each carrying a description; RedirectActivity produces all
 * three.
 */
package spay.sdk.api

sealed class MerchantError(val description: String) {
    class UnexpectedError(description: String) : MerchantError(description)
    class NoInternet(description: String) : MerchantError(description)
    class SdkClosedByUser(description: String) : MerchantError(description)
}
