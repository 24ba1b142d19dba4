/*
 * Builds a coroutine body that collects the flow into a BottomSheetFlowCollector wrapping the
 * given sheet fragment.
 */
package app.spay

import core.BottomSheetFlowCollector
import spay.sdk.ui.SdkFlowBottomSheetDialogFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal fun collectIntoSheet(
    flow: Flow<*>,
    sheet: SdkFlowBottomSheetDialogFragment
): suspend CoroutineScope.() -> Unit = {
    flow.collect(BottomSheetFlowCollector(sheet))
}
