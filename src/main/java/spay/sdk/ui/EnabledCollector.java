/*
 * Flow collector that enables or disables the action button with each emitted Boolean.
 */
package spay.sdk.ui;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class EnabledCollector implements FlowCollector {

    public final FlowCollectAction action;


    public EnabledCollector(FlowCollectAction flowCollectAction) {
        this.action = flowCollectAction;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        // Unboxing means a null emission throws NullPointerException here.
        boolean z = ((Boolean) obj).booleanValue();
        // Every emission overwrites the button's enabled flag, so the latest value wins.
        this.action.actionButton.setEnabled(z);
        return Unit.INSTANCE;
    }
}
