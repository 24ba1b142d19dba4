/*
 * Collects the flow through a TitleCollector built around the logger fragment.
 */
package app.spay

import kotlinx.coroutines.flow.Flow
import spay.sdk.ui.LoggerFragment
import spay.sdk.ui.TitleCollector

suspend fun collectTitles(flow: Flow<Any?>, handler: LoggerFragment) {
	flow.collect(TitleCollector(handler))
}
