/*
 * Flow collector that expects each emitted value to be an ActionDispatcher and passes it a new
 * HintsAction bound to the owning repository. It never suspends and fails with ClassCastException
 * on any other value type.
 */
package spay.sdk.ui;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import app.spay.HintsAction;

public final class OwnerActionCollectorA implements FlowCollector {
    public final FlowRepository owner;

    public OwnerActionCollectorA(FlowRepository flowRepository) {
        this.owner = flowRepository;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        ((ActionDispatcher) obj).dispatch(new HintsAction(this.owner));
        return Unit.INSTANCE;
    }
}
