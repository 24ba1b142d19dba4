package app.spay

import spay.sdk.ui.PaymentRepository2

// Re-enters the suspended loadCards once its continuation resumes.
suspend fun DispatchContinuation(`$this`: PaymentRepository2): Any? {
    return `$this`.loadCards(null, null)
}
