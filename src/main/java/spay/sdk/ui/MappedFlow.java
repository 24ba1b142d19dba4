/*
 * Flow that forwards collection to an upstream flow, with the downstream collector wrapped in a
 * MappedCollector. Each upstream value therefore passes through that wrapper before reaching the
 * caller.
 */
package spay.sdk.ui;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class MappedFlow implements Flow {

    public final Flow upstream;

    public MappedFlow(Flow flow) {
        this.upstream = flow;
    }

    @Override // kotlinx.coroutines.flow.Flow
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object collect = this.upstream.collect(new MappedCollector(flowCollector), continuation);
        // When upstream suspends, the COROUTINE_SUSPENDED marker must be returned unchanged so the
        // coroutine machinery can resume this call later. Any other result means collection
        // finished, which is reported as Unit.
        if (collect == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            return collect;
        }
        return Unit.INSTANCE;
    }
}
