package app.spay

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import spay.sdk.domain.model.request.ListOfCardsRequestBody
import spay.sdk.ui.PaymentApiImpl

/**
 * Keeps loadListOfCards state across suspension so the method can resume where it stopped.
 */
class ListOfCardsContinuation2(
	private val owner: PaymentApiImpl,
	completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {

	var requestBody: ListOfCardsRequestBody? = null
	var cachedOwner: PaymentApiImpl? = null
	var result: Any? = null
	var labelBits = 0

	override fun invokeSuspend(result: Any?): Any? {
		this.result = result
		// The sign bit marks the call as a resumption of the suspended method
		this.labelBits = this.labelBits or Int.MIN_VALUE
		// The null argument pairs with the set sign bit, marking a resume.
		return owner.loadListOfCards(null, this)
	}
}
