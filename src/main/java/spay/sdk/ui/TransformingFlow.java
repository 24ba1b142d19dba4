/*
 * Flow that maps a StateFlow's values for the downstream collector on every collection, with each
 * collect call starting a new subscription to the state flow.
 */
package spay.sdk.ui;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.StateFlow;

public final class TransformingFlow implements Flow {
    public final StateFlow source;

    public TransformingFlow(StateFlow source) {
        this.source = source;
    }

    @Override // kotlinx.coroutines.flow.Flow
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        // Upstream is collected through source.collect, with the downstream collector wrapped in
        // OrderCardCountMapper.
        Object objCollect = this.source.collect(new OrderCardCountMapper(flowCollector), continuation);
        // The suspension marker is returned unchanged so the caller can resume; completion maps to
        // Unit.
        return objCollect == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? objCollect : Unit.INSTANCE;
    }
}
