/*
 * Maps a pay screen state to one of two backgrounds, error or successful. Completion is checked
 * first, then the view model's readiness, then the concrete state type; a tools state also
 * consults the order screen data, read through a cast to PaymentViewModel3, for an empty tool
 * list.
 */
package app.spay

import spay.sdk.R
import ui.CancelledState
import ui.CatalogViewModel
import ui.RejectedState
import spay.sdk.ui.EmptyState
import ui.FailedState
import spay.sdk.ui.LoadedState
import spay.sdk.ui.LoadingState
import spay.sdk.ui.PaymentViewModel3
import ui.PayScreenState
import spay.sdk.ui.RetryFlow
import spay.sdk.ui.SPayDataContract
import spay.sdk.ui.ShowConfirmOtpCodeResultError
import ui.TimeoutState
import ui.ToolsState

class StatusDrawableResolver(
    private val viewModel: CatalogViewModel,
    private val source: SPayDataContract
) {
    // Picks the background drawable for the current screen state.
    suspend fun resolve(response: PayScreenState): Int {
        val backgroundResId: Int
        // Any state with isCompleted false gets the successful background, whatever its type.
        if (!response.isCompleted) {
            backgroundResId = R.drawable.spay_bg_sdk_successful
        } else if (viewModel.isReady() != false) {
            backgroundResId = R.drawable.spay_bg_sdk_error
        } else {
            when (response.state) {
                is RetryFlow,
                is LoadingState,
                is EmptyState,
                is TimeoutState,
                is ShowConfirmOtpCodeResultError -> {
                    backgroundResId = R.drawable.spay_bg_sdk_error
                }
                else -> {
                    // A tools state gets the error background when the tool list is null or empty;
                    // otherwise it falls through to the mapping below.
                    if (response.state is ToolsState) {
                        val orderData = (source as PaymentViewModel3).orderScreenData.value
                        val availableTools = orderData
                            ?.listOfCardsResponseBody
                            ?.paymentToolInfo
                            ?.toolList
                        if (availableTools == null || availableTools.isEmpty()) {
                            backgroundResId = R.drawable.spay_bg_sdk_error
                            return backgroundResId
                        }
                    }
                    // Failed, cancelled, rejected and loaded states map to error; any other state
                    // maps to successful.
                    backgroundResId = when (response.state) {
                        is FailedState,
                        is CancelledState,
                        is RejectedState,
                        is LoadedState -> R.drawable.spay_bg_sdk_error
                        else -> R.drawable.spay_bg_sdk_successful
                    }
                }
            }
        }
        return backgroundResId
    }
}
