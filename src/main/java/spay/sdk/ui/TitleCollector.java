/*
 * Flow collector that writes each emitted String into the title view of the fragment's binding,
 * which it casts to TitleBinding. The binding is read again on every emission, so it reflects the
 * fragment's current binding, and a binding of another type fails with ClassCastException.
 */
package spay.sdk.ui;

import androidx.viewbinding.ViewBinding;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import app.spay.MissingBindingException;

public final class TitleCollector implements FlowCollector {
    public final LoggerFragment fragment;

    public TitleCollector(LoggerFragment loggerFragment) {
        this.fragment = loggerFragment;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        // An emitted value that is not a String fails with ClassCastException.
        String str = (String) obj;
        BaseVmFragment baseVmFragment = this.fragment;
        int defaultValue = LoggerFragment.defaultValue;
        ViewBinding viewBinding = baseVmFragment.binding;
        // A null binding throws the shared MissingBindingException, and the title is left unchanged.
        if (viewBinding == null) {
            throw MissingBindingException.INSTANCE;
        }
        ((TitleBinding) viewBinding).titleView.setText(str);
        return Unit.INSTANCE;
    }
}
