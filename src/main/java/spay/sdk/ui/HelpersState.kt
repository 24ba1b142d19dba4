/*
 * Screen state that carries one PaymentHelpers value.
 */
package spay.sdk.ui

internal data class HelpersState(val helpers: PaymentHelpers) : ScreenState()
