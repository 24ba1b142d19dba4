package ui

import kotlinx.coroutines.flow.FlowCollector
import spay.sdk.ui.PhoneNumberFragment

/** Shows each phone number the flow gives in the phone number screen's field; a null number as empty text. */
internal class PhoneNumberCollector(private val fragment: PhoneNumberFragment) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        fragment.binding?.phoneNumberView?.setText(value as String? ?: "")
    }
}
