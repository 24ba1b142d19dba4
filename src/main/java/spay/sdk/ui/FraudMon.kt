/*
 * Each of the five outcomes comes twice: as a BaseModel and as a FraudMonOutcome, which
 * FraudMonCheckState carries as a screen state.
 */
package spay.sdk.ui

/** The bank's anti-fraud review of a payment, and what the screens show for each outcome. */
object FraudMonPassed : BaseModel()
/**
 * checkResult is the bank's result string, kept as it came; only the passed outcome has none.
 */
data class FraudMonWarning(val checkResult: String) : BaseModel()
data class FraudMonReview(val checkResult: String) : BaseModel()
data class FraudMonDenied(val checkResult: String) : BaseModel()
data class FraudMonBlocked(val checkResult: String) : BaseModel()

abstract class FraudMonOutcome
object FraudMonPassedResult : FraudMonOutcome()
data class FraudMonWarningResult(val checkResult: String) : FraudMonOutcome()
data class FraudMonReviewResult(val checkResult: String) : FraudMonOutcome()
data class FraudMonDeniedResult(val checkResult: String) : FraudMonOutcome()
data class FraudMonBlockedResult(val checkResult: String) : FraudMonOutcome()

/**
 * Wraps one outcome so it can be handed on as a ScreenState.
 */
data class FraudMonCheckState(val outcome: FraudMonOutcome) : ScreenState()
