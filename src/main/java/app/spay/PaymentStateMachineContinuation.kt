package app.spay

import spay.sdk.ui.PaymentStateMachine

// Re-enters the suspended PaymentStateMachine.execute call once its continuation resumes.
suspend fun PaymentStateMachineContinuation(owner: PaymentStateMachine): Any? {
    return owner.execute()
}
