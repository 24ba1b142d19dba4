package spay.sdk.domain.model.response

import app.spay.RetryCount

/** The bank's settings for this SDK: whether it may be offered, its texts and the features it switches on. */
data class SPaySdkConfig(val isSdkEnabled: Boolean, val localization: Localization, val features: List<RetryCount>? = null) {
    data class Localization(val enableSPay: String)
}
