/*
 * Flow collector that writes each emitted String into the catalog text view of the source
 * fragment. The fragment's binding is read on every emission, so the current view is used even
 * after the view is recreated.
 */
package spay.sdk.ui;

import androidx.viewbinding.ViewBinding;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

import app.spay.MissingBindingException;

public final class CatalogState implements FlowCollector {

    public final FlowSource source;


    public CatalogState(FlowSource flowSource) {
        this.source = flowSource;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        String str = (String) obj;
        BaseVmFragment baseVmFragment = this.source;
        int i = FlowSource.initMarker;
        ViewBinding viewBinding = baseVmFragment.binding;
        // A null binding means the fragment's view is gone. The shared MissingBindingException is
        // thrown rather than writing to a stale view.
        if (viewBinding == null) {
            throw MissingBindingException.INSTANCE;
        }
        ((CatalogBinding) viewBinding).textView.setText(str);
        return Unit.INSTANCE;
    }
}
