package app.spay

import spay.sdk.ui.PaymentApiImpl

// Re-enters sink.execute once its continuation resumes.
suspend fun ResumeContinuation(sink: PaymentApiImpl): Any? {
    return sink.execute(null)
}
