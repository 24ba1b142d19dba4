/*
 * Flow collector that shows each emitted AmountData in two text views. The primary and secondary
 * values are turned into display text through StringResolver, using the held Context. The bindings
 * are written directly, so emissions must arrive on the main thread.
 */
package spay.sdk.ui;

import android.content.Context;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class AmountCollector implements FlowCollector {

    public final PaymentBindings bindings;

    public final Context context;


    public AmountCollector(PaymentBindings paymentBindings, Context context) {
        this.bindings = paymentBindings;
        this.context = context;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        AmountData amountData = (AmountData) obj;
        this.bindings.primaryText.setText(StringResolver.resolve(amountData.primary, this.context));
        this.bindings.secondaryText.setText(StringResolver.resolve(amountData.secondary, this.context));
        // Nothing here suspends, so emit finishes at once and returns Unit.
        return Unit.INSTANCE;
    }
}
