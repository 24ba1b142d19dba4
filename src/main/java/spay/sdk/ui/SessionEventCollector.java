/*
 * Flow collector that hands every emitted EventReceiver a new SessionEventAction bound to the
 * source fragment. The receiver then handles the event against that fragment.
 */
package spay.sdk.ui;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

import app.spay.SessionEventAction;

public final class SessionEventCollector implements FlowCollector {

    public final FlowSource source;


    public SessionEventCollector(FlowSource flowSource) {
        this.source = flowSource;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        ((EventReceiver) obj).handle(new SessionEventAction(this.source));
        return Unit.INSTANCE;
    }
}
