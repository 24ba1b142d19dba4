/*
 * Shows an order-rating bottom sheet that follows the view model's feedback state. The stateful
 * overload collects that state and keeps the chosen rating and the selected reason ids across
 * recreation. It then hands them, with callbacks, to the stateless overload, which draws one
 * screen for each FeedbackState subtype. A rating change first calls restoreState and may then
 * replace the selected reasons. Submitting sends the current rating and list, and retrying after
 * an options error re-initializes the view model from its own stored order fields.
 */
package ru.renrevo.orders.feedback.compose

import datetime.DateTimeFormats
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.res.stringResource
import ru.renrevo.common.ui.basecompose.func.DialogStyle
import resources.StringRes
import ru.renrevo.common.ui.basecompose.func.ActionButtonModes
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.DialogBottomSheetRender
import ru.renrevo.common.ui.basecompose.func.DialogErrorBottomSheetRender
import ru.renrevo.common.ui.basecompose.func.TypeHeightButton
import ru.renrevo.orders.feedback.FeedBackOrderViewModel
import ru.renrevo.orders.feedback.FeedbackState

@Composable
fun RenderFeedBackOrder(
    viewModel: FeedBackOrderViewModel,
    onClickClose: () -> Unit,
    onSelectOpenFeedback: () -> Unit,
    rateByDefault: Int?,
    selectedCheckByDefault: List<Int>?,
    rateOrderSuccess: () -> Unit,
) {
    // collectAsState recomposes this function on each new state, so feedbackOrderStates is the
    // value seen at this composition, and the rating lambda below reads that value.
    val feedbackOrderStates by viewModel.state.collectAsState()
    // With no default the rating starts at 0, which lies in neither rating group, so the first
    // real rating always resets the reasons. rememberSaveable keeps the Int across configuration
    // changes.
    val rate = rememberSaveable { mutableStateOf(rateByDefault ?: 0) }
    // A SnapshotStateList cannot be saved as is, so listSaver stores it as a plain List<Int> and
    // rebuilds an observable state list on restore. Checked reasons therefore survive recreation.
    val selectedCheck = rememberSaveable(
        saver = listSaver<SnapshotStateList<Int>, Int>(
            save = { stateList ->
                stateList.toList()
            },
            restore = {
                it.toMutableStateList()
            }
        )
    ) {
        // This initializer runs only when no saved list exists, so the defaults seed the list once
        // and do not overwrite a restored selection.
        mutableStateListOf<Int>().apply {
            addAll(selectedCheckByDefault?.filterNotNull() ?: emptyList())
        }
    }
    // The rating is passed as State, so child screens read the current value when they recompose.
    RenderFeedBackOrder(
        state = feedbackOrderStates,
        rate = rate,
        selectedList = selectedCheck,
        onClickClose = onClickClose,
        onSelectRating = { newRate ->
            val oldRate = rate.value
            rate.value = newRate

            viewModel.restoreState()
            // Reset the selected reasons unless the rating stays within the same group (1-3 or 4-5)
            if (!(
                        ((oldRate in 1..<4) && newRate in 1..<4)
                                || ((oldRate in 4..<6) && (newRate in 4..<6))
                        )) {
                // The reasons are rebuilt only while the current state is RateOrder; in any other
                // state the old selection stays untouched. For example, moving from 2 to 5 crosses
                // groups and rebuilds the list, but moving from 4 to 5 keeps it.
                val stateFeedbackOrder = feedbackOrderStates as? FeedbackState.RateOrder
                if (stateFeedbackOrder != null) {
                    selectedCheck.clear()
                    // rate.value already holds the new rating here. Ratings 4 and 5 take the
                    // pre-checked like options, and 1 to 3 take the dislike options. Missing
                    // options or a missing list give an empty selection.
                    if (rate.value > 3) {
                        selectedCheck.addAll(
                            stateFeedbackOrder
                                .optionsRate
                                ?.likeOptions
                                ?.filter { it.isChecked }
                                ?.map { it.id } ?: emptyList())
                    } else {
                        // Only options whose isChecked flag is set are added, so the list starts
                        // from what the server marked as checked.
                        selectedCheck.addAll(
                            stateFeedbackOrder
                                .optionsRate
                                ?.dislikeOptions
                                ?.filter { it.isChecked }
                                ?.map { it.id } ?: emptyList())
                    }
                }
            }
        },
        onSelectOpenFeedback = onSelectOpenFeedback,
        rateOrderSuccess = rateOrderSuccess,
        rateOrderClick = {
            viewModel.rateOrder(
                rate = rate.value,
                options = selectedCheck
            )
        },
        getRateOptions = {
            viewModel.initPreviewState(
                orderId = viewModel.orderId,
                number = viewModel.number,
                orderDate = viewModel.orderDate,
                productPictures = viewModel.productPictures?.filterNotNull(),
                optionsRate = null,
                canRateLater = viewModel.canRateLater,
                haveAnotherOrdersForRate = viewModel.haveAnotherOrdersForRate
            )
        },
    )
}

/**
 * Stateless: it only chooses a screen and forwards callbacks. All state changes happen through the
 * callbacks supplied by the caller.
 */
@Composable
fun RenderFeedBackOrder(
    state: FeedbackState?,
    rate: State<Int>,
    selectedList: SnapshotStateList<Int>,
    onClickClose: () -> Unit,
    onSelectRating: (Int) -> Unit,
    onSelectOpenFeedback: () -> Unit,
    rateOrderClick: () -> Unit,
    getRateOptions: () -> Unit,
    rateOrderSuccess: () -> Unit,
) {
    when (state) {
        is FeedbackState.LoadingWithRate -> {
            // While options load, the rating control stays active, and its changes go through
            // onSelectRating.
            RenderFeedbackLoadingWithRate(
                state = state,
                rate = rate,
                onClickClose = onClickClose,
                onSelectRating = onSelectRating
            )
        }

        is FeedbackState.Preview -> {
            RenderFeedBackOrderPreview(
                state = state,
                rate = rate,
                onClickClose = onClickClose,
                onSelectRating = onSelectRating,
                onSelectOpenFeedback = onSelectOpenFeedback
            )
        }

        is FeedbackState.RateOrder -> {
            // Only this screen receives the reason list, so reason checkboxes exist only in the
            // RateOrder state.
            RenderFeedBackOrderRateOrder(
                state = state,
                rate = rate,
                selectedCheck = selectedList,
                onClickClose = onClickClose,
                onSelectRating = onSelectRating,
                rateOrderClick = rateOrderClick
            )
        }

        is FeedbackState.ErrorSendRate -> {
            // Retrying a failed send calls rateOrderClick again, which resends the same rating and
            // selected list held above. The title shows the order date, or an empty argument when
            // the date is null.
            DialogErrorBottomSheetRender(
                title = stringResource(
                    StringRes.orderDateTitle,
                    state.orderDate?.format(DateTimeFormats.RatingDateFormat.get()).orEmpty()
                ),
                onClickButton = rateOrderClick,
                onClickClose = onClickClose
            )
        }

        is FeedbackState.ErrorGetRateOptions -> {
            // Retry after a failed options load: the view model is re-initialized from its own
            // stored order data with no options, which fetches the options again.
            DialogErrorBottomSheetRender(
                title = stringResource(
                    StringRes.orderDateTitle,
                    state.orderDate?.format(DateTimeFormats.RatingDateFormat.get()).orEmpty()
                ),
                onClickButton = getRateOptions,
                onClickClose = onClickClose
            )
        }

        is FeedbackState.SuccessRate -> {
            // The success sheet changes its description and first-button text by
            // haveAnotherOrdersForRate. The soft button calls rateOrderSuccess, and the green
            // button opens feedback. Both buttons start enabled, using states remembered in this
            // composition.
            DialogBottomSheetRender(
                titleBottomSheet = stringResource(
                    StringRes.orderDateTitle,
                    state.orderDate?.format(DateTimeFormats.RatingDateFormat.get()).orEmpty()
                ),
                title = stringResource(StringRes.successRateSubtitle),
                description = if (state.haveAnotherOrdersForRate) {
                    stringResource(StringRes.successRateDescriptionWithOtherOrders)
                } else {
                    stringResource(StringRes.successRateDescription)
                },
                drawableRes = DialogStyle.Big.image,
                buttonText = if (state.haveAnotherOrdersForRate) {
                    stringResource(StringRes.successRateLeftButtonWithOtherOrders)
                } else {
                    stringResource(StringRes.successRateLeftButton)
                },
                onClickButton = rateOrderSuccess,
                modes = ActionButtonModes.Soft(typeHeightButton = TypeHeightButton.NULL),
                buttonSecondText = stringResource(StringRes.successRateRightButton),
                onClickSecondButton = onSelectOpenFeedback,
                modesSecond = ActionButtonModes.Green(typeHeightButton = TypeHeightButton.NULL),
                onClickClose = onClickClose,
                buttonStates = remember { mutableStateOf(ActionButtonStates.Enabled) },
                buttonSecondStates = remember { mutableStateOf(ActionButtonStates.Enabled) }
            )
        }

        // A null state and any subtype not listed render nothing.
        null -> Unit

        else -> Unit
    }
}
