package app.spay

import spay.sdk.ui.AppConfigHolder
import spay.sdk.ui.PaymentRepository2
import core.StateSnapshot

/**
 * The generic cast is unchecked, so the holder's element type is not verified here.
 */
suspend fun ValueForwarder(value: StateSnapshot, owner: PaymentRepository2) {
    (owner.configHolder as AppConfigHolder<StateSnapshot>).update(value)
}
