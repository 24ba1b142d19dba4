/*
 * Builds a fingerprint report from the provider's factory using default settings, flattens it to
 * one line, stores it on the payment view model and returns it.
 */
package app.spay

import spay.sdk.ui.BizoneFingerprintProvider
import spay.sdk.ui.FingerprintDefaults
import spay.sdk.ui.FingerprintHolder
import spay.sdk.ui.FingerprintSettings
import spay.sdk.ui.PaymentViewModel3

fun FingerprintReportLoader(owner: FingerprintHolder): String {
    val provider = owner.provider as BizoneFingerprintProvider
    val fingerprintSettings = FingerprintSettings(FingerprintDefaults.parameters)
    val fingerprint = provider.bizoneFingerprintFactory.create(fingerprintSettings)
    fingerprint.c(null)
    val report = fingerprint.b() as String
    fingerprint.a()
    // Removes every line feed, so a multi-line report becomes a single line.
    val data = report.replace("\n", "")
    (owner.viewModel as PaymentViewModel3).fingerprintData = data
    return data
}
