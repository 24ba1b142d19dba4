/*
 * Rule contract: apply receives an event, and evaluate produces a result for a state.
 */
package spay.sdk.ui;

public interface RuleEvaluator {

    void apply(SpayEvent spayEvent);

    Object evaluate(SpayState spayState);
}
