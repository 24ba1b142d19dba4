/*
 * Flow collector that shows each emitted ClientData in the fragment's client-data view and makes
 * that view clickable. The binding is fetched afresh for each of the two steps, and each fetch is
 * null-checked on its own. If the view is destroyed, the data update or the listener setup throws
 * MissingBindingException instead of touching a detached view.
 */
package spay.sdk.ui;

import androidx.viewbinding.ViewBinding;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

import app.spay.MissingBindingException;
import app.spay.ViewClickHandler;

public final class ClientDataCollector2 implements FlowCollector {

    public final FragmentLifecycleOwner fragment;


    public ClientDataCollector2(FragmentLifecycleOwner fragmentLifecycleOwner) {
        this.fragment = fragmentLifecycleOwner;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        ClientData clientData = (ClientData) obj;
        BaseVmFragment baseVmFragment = this.fragment;
        int i = FragmentLifecycleOwner.initMarker;
        ViewBinding viewBinding = baseVmFragment.binding;
        if (viewBinding == null) {
            throw MissingBindingException.INSTANCE;
        }
        ((ClientDataBinding) viewBinding).clientDataView.setClientData(clientData);
        FragmentLifecycleOwner fragmentLifecycleOwner2 = this.fragment;
        ViewBinding viewBinding2 = fragmentLifecycleOwner2.binding;
        if (viewBinding2 == null) {
            throw MissingBindingException.INSTANCE;
        }
        ((ClientDataBinding) viewBinding2).clientDataView.setOnClickListener(new ViewClickHandler(fragmentLifecycleOwner2));
        return Unit.INSTANCE;
    }
}
