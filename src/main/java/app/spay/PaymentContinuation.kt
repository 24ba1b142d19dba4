package app.spay

import spay.sdk.ui.PaymentHandler

// Re-enters PaymentHandler.handle once its continuation resumes.
suspend fun PaymentContinuation(owner2: PaymentHandler): Any? {
    return owner2.handle(null, null)
}
