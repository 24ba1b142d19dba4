package spay.sdk.ui

import app.spay.RetryCount
import core.FeatureFlags

/** The features the bank's config switches on, each with the rule that tells whether it is open in a state. */
class FeaturesHandler(val features: Map<RetryCount, RuleEvaluator>) {
    fun isAvailable(feature: RetryCount, state: SpayState?): Boolean = FeatureFlags.isEnabled(features, feature, state)
}
