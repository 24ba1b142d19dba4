/*
 * Flow collector that renders each emitted ClientData into the fragment's client-data view, then
 * attaches a ClientDataClickListener bound to the same fragment. The fragment's binding is read
 * and null-checked before each of the two view updates and is cast to ClientDataBinding, so a
 * binding of another type fails with ClassCastException.
 */
package spay.sdk.ui;

import androidx.viewbinding.ViewBinding;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import app.spay.MissingBindingException;
import app.spay.ClientDataClickListener;

public final class ClientDataCollector implements FlowCollector {
    public final FlowRepository fragment;

    public ClientDataCollector(FlowRepository flowRepository) {
        this.fragment = flowRepository;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        ClientData clientData = (ClientData) obj;
        BaseVmFragment owner = this.fragment;
        int defaultValue = FlowRepository.defaultValue;
        ViewBinding binding = owner.binding;
        // A null binding throws the shared MissingBindingException, and no view is updated.
        if (binding == null) {
            throw MissingBindingException.INSTANCE;
        }
        ((ClientDataBinding) binding).clientDataView.setClientData(clientData);
        // The binding is read again for the listener step, and each emission installs a fresh
        // listener in place of the earlier one.
        FlowRepository target = this.fragment;
        ViewBinding targetBinding = target.binding;
        if (targetBinding == null) {
            throw MissingBindingException.INSTANCE;
        }
        ((ClientDataBinding) targetBinding).clientDataView.setOnClickListener(new ClientDataClickListener(target));
        return Unit.INSTANCE;
    }
}
