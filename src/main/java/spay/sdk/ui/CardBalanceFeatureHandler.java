/*
 * RuleEvaluator that reports enabled for every state and ignores all events; its toString always
 * prints the flag as the literal true.
 */
package spay.sdk.ui;

public final class CardBalanceFeatureHandler implements RuleEvaluator {
    @Override // spay.sdk.ui.RuleEvaluator
    public final Object evaluate(SpayState spayState) {
        return Boolean.TRUE;
    }

    @Override // spay.sdk.ui.RuleEvaluator
    public final void apply(SpayEvent spayEvent) {
    }

    @Override
    public final String toString() {
        return "CardBalanceFeatureHandlerImpl(isCardBalanceEnabledByConfig=" + true + ')';
    }
}
