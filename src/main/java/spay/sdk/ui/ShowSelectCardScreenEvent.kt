/*
 * Payment action that carries a PaymentState mode and a CardList.
 */
package spay.sdk.ui

internal data class ShowSelectCardScreenEvent(
    val mode: PaymentState,
    val listOfCards: CardList,
) : PaymentAction()
