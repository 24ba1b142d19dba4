package app.spay

import spay.sdk.ui.PaymentRepository2

// Re-enters the suspended execute once its continuation resumes.
suspend fun RepositoryCallContinuation(`$this`: PaymentRepository2): Any? {
    return PaymentRepository2.execute(`$this`, null, null)
}
