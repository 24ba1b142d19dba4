/*
 * Flow collector that expects each emitted value to be an ActionDispatcher and hands it a new
 * SpayAction built around the stored host. A value of another type fails with ClassCastException,
 * and each emission completes without suspending.
 */
package spay.sdk.ui;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import app.spay.SpayAction;

public final class ActionCollectorC implements FlowCollector {
    public final ActionHost host;

    public ActionCollectorC(ActionHost actionHost) {
        this.host = actionHost;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        ((ActionDispatcher) obj).dispatch(new SpayAction(this.host));
        return Unit.INSTANCE;
    }
}
