/*
 * Flow that wraps the downstream collector together with the state holder in CollectorWrapperC and
 * collects the settings source through it. Each collect call starts a new collection of that
 * source.
 */
package spay.sdk.ui;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class CombinedFlow implements Flow {
    public final SettingsSource source;
    public final StateHolder state;

    public CombinedFlow(SettingsSource settingsSource, StateHolder stateHolder) {
        this.source = settingsSource;
        this.state = stateHolder;
    }

    @Override // kotlinx.coroutines.flow.Flow
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        Object objCollect = this.source.collect(new CollectorWrapperC(flowCollector, this.state), continuation);
        // The suspension marker is returned unchanged so the caller can resume later; any other
        // result means collection finished and maps to Unit.
        return objCollect == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? objCollect : Unit.INSTANCE;
    }
}
