/*
 * Flow that collects the upstream flow through a DispatchingCollector, which wraps the downstream
 * collector together with the payment repository, card store and coroutine dispatcher. All four
 * are fixed at construction, and every collect call starts a new upstream collection sharing them.
 */
package spay.sdk.ui;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class DispatchingFlow implements Flow {
    public final Flow flow;
    public final PaymentRepository2 repository;
    public final CardsStore store;
    public final CoroutineDispatcher dispatcher;

    public DispatchingFlow(Flow flow, PaymentRepository2 repository, CardsStore cardsStore, CoroutineDispatcher coroutineDispatcher) {
        this.flow = flow;
        this.repository = repository;
        this.store = cardsStore;
        this.dispatcher = coroutineDispatcher;
    }

    @Override // kotlinx.coroutines.flow.Flow
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object objCollect = this.flow.collect(new DispatchingCollector(flowCollector, this.repository, this.store, this.dispatcher), continuation);
        // Passing the suspension marker back lets the coroutine resume later; a completed
        // collection is reported as Unit.
        return objCollect == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? objCollect : Unit.INSTANCE;
    }
}
