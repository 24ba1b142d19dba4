package app.spay

import spay.sdk.ui.PaymentApiImpl

// Re-enters PaymentApiImpl.execute once its continuation resumes.
suspend fun ResumeContinuation2(owner: PaymentApiImpl): Any? {
    return owner.execute(null)
}
