/*
 * Flow collector that turns each emitted SpayCardInfo into display text through StringResolver,
 * using the stored context, and sets that text on the bound text view without suspending.
 */
package spay.sdk.ui;

import android.content.Context;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class TextCollector implements FlowCollector {
    public final CardTextBinding binding;
    public final Context context;

    public TextCollector(CardTextBinding cardTextBinding, Context context) {
        this.binding = cardTextBinding;
        this.context = context;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        // An emission of any other type fails with ClassCastException.
        SpayCardInfo spayCardInfo = (SpayCardInfo) obj;
        this.binding.textView.setText(StringResolver.resolve(spayCardInfo, this.context));
        return Unit.INSTANCE;
    }
}
