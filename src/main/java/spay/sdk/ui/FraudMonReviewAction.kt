/*
 * Screen event that carries a fraud check result to the reducer.
 */
package spay.sdk.ui

data class FraudMonReviewAction(val fraudMonReviewState: BaseModel): ScreenEvent() {
    override fun toString(): String = "HandleFraudMonCheckResult(fraudMonReviewState=$fraudMonReviewState)"
}
