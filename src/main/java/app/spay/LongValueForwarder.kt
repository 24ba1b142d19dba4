package app.spay

import spay.sdk.ui.PaymentViewModel2

public class LongValueForwarder(
    val viewModel: PaymentViewModel2
) : Function1<Number, Unit> {
    override fun invoke(value: Number) {
        // Fractional values are truncated toward zero; for example, 2.9 becomes 2.
        viewModel.onValue.invoke(value.toLong())
    }
}
