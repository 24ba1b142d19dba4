/*
 * Callback that stores each received number as a Long in the view model's lastReceivedValue,
 * truncating fractions.
 */
package app.spay

import spay.sdk.ui.AuthViewModel

public class LongValueForwarder(
    val viewModel: AuthViewModel
) : Function1<Number, Unit> {
    override fun invoke(value: Number) {
        viewModel.lastReceivedValue = value.toLong()
    }
}
