/*
 * Flow collector that copies each emitted Boolean onto the bound checkbox's checked state,
 * completing every emission without suspending.
 */
package spay.sdk.ui;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class CheckBoxCollector implements FlowCollector {
    public final CheckBoxBindings bindings;

    public CheckBoxCollector(CheckBoxBindings checkBoxBindings) {
        this.bindings = checkBoxBindings;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        // Unboxing a null emission throws NullPointerException, so upstream values must be
        // non-null Booleans.
        boolean checked = ((Boolean) obj).booleanValue();
        this.bindings.checkBox.setChecked(checked);
        return Unit.INSTANCE;
    }
}
