/*
 * Each invocation looks up the provider's current click handler, then runs it.
 */
package app.spay

import spay.sdk.ui.ClickHandlers

class ProviderActionLambda(private val provider: ClickHandlers) : () -> Unit {
    override fun invoke() {
        provider.getOnClick().invoke()
    }
}
