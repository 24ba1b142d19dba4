package app.spay

import spay.sdk.ui.PaymentGateway

// Re-enters the suspended PaymentGateway.process call once its continuation resumes.
suspend fun GatewayContinuation(owner: PaymentGateway): Any? {
    return owner.process(null)
}
