/*
 * Rule that ignores events and returns Boolean.TRUE for any state.
 */
package spay.sdk.ui;

public final class TrueRule implements RuleEvaluator {
    @Override // spay.sdk.ui.RuleEvaluator
    public final void apply(SpayEvent spayEvent) {
    }

    @Override // spay.sdk.ui.RuleEvaluator
    public final Object evaluate(SpayState spayState) {
        return Boolean.TRUE;
    }
}
