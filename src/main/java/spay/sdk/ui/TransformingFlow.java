package spay.sdk.ui;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class TransformingFlow implements Flow {
    public final kotlinx.coroutines.flow.t_2 source;

    public TransformingFlow(kotlinx.coroutines.flow.t_2 source) {
        this.source = source;
    }

    @Override // kotlinx.coroutines.flow.Flow
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        // Upstream is collected through source.a, with the downstream collector wrapped in
        // CollectorWrapperB.
        Object objCollect = this.source.a(new CollectorWrapperB(flowCollector), continuation);
        // The suspension marker is passed back unchanged; any other completion collapses to Unit.
        return objCollect == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? objCollect : Unit.INSTANCE;
    }
}
