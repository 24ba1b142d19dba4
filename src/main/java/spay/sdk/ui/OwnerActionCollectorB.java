/*
 * Flow collector that expects each emitted value to be an ActionDispatcher and passes it a new
 * NoCardLayoutAction bound to the owning fragment. It never suspends and fails with
 * ClassCastException on any other value type.
 */
package spay.sdk.ui;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import app.spay.NoCardLayoutAction;

public final class OwnerActionCollectorB implements FlowCollector {
    public final NoCardLayoutFragment owner;

    public OwnerActionCollectorB(NoCardLayoutFragment noCardLayoutFragment) {
        this.owner = noCardLayoutFragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        ((ActionDispatcher) obj).dispatch(new NoCardLayoutAction(this.owner));
        return Unit.INSTANCE;
    }
}
