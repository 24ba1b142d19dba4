package core

import app.spay.RetryCount
import spay.sdk.ui.RuleEvaluator
import spay.sdk.ui.SpayState

/** Whether a feature is on: its rule evaluated for [state]; a feature the config has no rule for is off. */
object FeatureFlags {
    fun isEnabled(features: Map<RetryCount, RuleEvaluator>, feature: RetryCount, state: SpayState?): Boolean =
        features[feature]?.evaluate(state) == true
}
