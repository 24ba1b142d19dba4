/*
 * RuleEvaluator whose evaluate returns Boolean.TRUE for any state, null included, and whose apply
 * ignores every event.
 */
package spay.sdk.ui;

public final class AlwaysEnabledFeatureHandler implements RuleEvaluator {
    @Override // spay.sdk.ui.RuleEvaluator
    public final Object evaluate(SpayState spayState) {
        return Boolean.TRUE;
    }

    @Override // spay.sdk.ui.RuleEvaluator
    public final void apply(SpayEvent spayEvent) {
    }
}
