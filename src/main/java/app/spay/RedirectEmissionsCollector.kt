/*
 * Checks the emissions' availability against the host RedirectActivity, then hands the result to
 * the fragment's PaymentResultHandler; requireActivity throws if the fragment is detached.
 */
package app.spay

import spay.sdk.RedirectActivity
import spay.sdk.ui.PaymentResultHandler
import spay.sdk.ui.SdkFlowBottomSheetDialogFragment

suspend fun RedirectEmissionsCollector(
    owner: SdkFlowBottomSheetDialogFragment,
    emissionsList: List<Any?>
) {
    owner.emissionsAuth.checkAvailability(emissionsList, owner.requireActivity() as RedirectActivity).let { result ->
        (owner.resultHandler() as PaymentResultHandler).handleResult(result)
    }
}
