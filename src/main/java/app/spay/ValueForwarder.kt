/*
 * Pushes the given payment state into the owner's config holder through update. configHolder must
 * be an AppConfigHolder or the cast throws.
 */
package app.spay

import spay.sdk.ui.AppConfigHolder
import spay.sdk.ui.PaymentRepository2
import spay.sdk.ui.PaymentState

suspend fun ValueForwarder(value: PaymentState, owner: PaymentRepository2) {
    (owner.configHolder as AppConfigHolder<PaymentState>).update(value)
}
