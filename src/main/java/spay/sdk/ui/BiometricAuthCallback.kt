/*
 * Bridges BiometricPrompt callbacks to a suspended caller by resuming a CancellableContinuation
 * with a BiometricResult, and tracks a pass or fail analytics event through AuthState's event sink
 * on each callback. An error resumes at once. A failed match resumes only once the shared
 * AuthState.attempts count reaches three. Success also marks the auth handler as biometric-passed
 * before it resumes.
 */
package spay.sdk.ui

import androidx.biometric.BiometricPrompt
import app.spay.EventSource
import app.spay.MetricEventName
import app.spay.ScreenType
import kotlinx.coroutines.CancellableContinuation

internal class BiometricAuthCallback(
    private val continuation: CancellableContinuation<BiometricResult>,
    private val authState: AuthState
) : BiometricPrompt.AuthenticationCallback() {

    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        super.onAuthenticationError(errorCode, errString)
        val authResult = BiometricResult("Authentication error: $errString", false, 1)
        // The isActive check stops a later callback from resuming a continuation that was already
        // resumed or cancelled.
        if (continuation.isActive) continuation.resume(authResult, null)
        authState.eventSink.track(AnalyticsEvent(MetricEventName.LC_FAIL_BIO_AUTH, ScreenType.PAY_VIEW, EventSource.LC))
    }

    override fun onAuthenticationFailed() {
        super.onAuthenticationFailed()
        // Failures one and two only log the event and leave the prompt waiting, because the count
        // lives in AuthState and carries over between callbacks.
        if (++authState.attempts >= 3) {
            val authResult = BiometricResult("Authentication failed", false, 1)
            if (continuation.isActive) continuation.resume(authResult, null)
        }
        authState.eventSink.track(AnalyticsEvent(MetricEventName.LC_FAIL_BIO_AUTH, ScreenType.PAY_VIEW, EventSource.LC))
    }

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        super.onAuthenticationSucceeded(result)
        (authState.authHandler as AuthHandlerImpl).isBiometricPassed = true
        val authResult = BiometricResult(null, true, 3)
        if (continuation.isActive) continuation.resume(authResult, null)
        authState.eventSink.track(AnalyticsEvent(MetricEventName.LC_GOOD_BIO_AUTH, ScreenType.PAY_VIEW, EventSource.LC))
    }
}
