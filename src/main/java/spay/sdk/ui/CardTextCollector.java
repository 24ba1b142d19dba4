/*
 * Flow collector that copies each emitted CardTextState into three text views. Title, description
 * and footer are set in that order, with no suspension, so emit returns Unit at once.
 */
package spay.sdk.ui;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class CardTextCollector implements FlowCollector {

    public final CardTextBinding binding;


    public CardTextCollector(CardTextBinding cardTextBinding) {
        this.binding = cardTextBinding;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        CardTextState cardTextState = (CardTextState) obj;
        this.binding.titleView.setText(cardTextState.title);
        this.binding.descriptionView.setText(cardTextState.description);
        this.binding.footerView.setText(cardTextState.footer);
        return Unit.INSTANCE;
    }
}
