/*
 * For each emitted CardKind, shows the issue-card view for VIRTUAL cards and sets it to GONE for
 * PHYSICAL, which also frees its layout space.
 */
package spay.sdk.ui

import android.view.View
import app.spay.CardKind
import kotlinx.coroutines.flow.FlowCollector

internal class IssueCardVisibilityCollector(val issueCardBinding: SpayIssueCardBinding) : FlowCollector<CardKind> {

    override suspend fun emit(value: CardKind) {
        when (value) {
            CardKind.VIRTUAL -> {
                issueCardBinding.spayLnmcMbIssueCard.visibility = View.VISIBLE
            }
            CardKind.PHYSICAL -> {
                issueCardBinding.spayLnmcMbIssueCard.visibility = View.GONE
            }
        }
    }
}
