package spay.sdk.domain.model.response

/** The bank's settings for this SDK: whether it may be offered, and its texts. */
data class SPaySdkConfig(val isSdkEnabled: Boolean, val localization: Localization) {
    data class Localization(val enableSPay: String)
}
