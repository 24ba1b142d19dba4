/*
 * Collects the flow through an IssueCardVisibilityCollector built around the given FlowSource2
 * handler.
 */
package app.spay

import kotlinx.coroutines.flow.Flow
import spay.sdk.ui.FlowSource2
import spay.sdk.ui.IssueCardVisibilityCollector

suspend fun collectIssueCardVisibility(flow: Flow<Any?>, handler: FlowSource2) {
	flow.collect(IssueCardVisibilityCollector(handler))
}
