/*
 * Renders a modal sheet listing a master's orders. It has a header with a close icon, a body that
 * switches between a spinner, an error view and the order list based on the state flags, and an
 * action button laid over the bottom of the body. All user input leaves through the single action
 * callback as MasterOrderItemAction values, so the caller owns every state change and passes a new
 * MasterOrdersListUi back in. Each body variant has 80 dp of bottom padding, which keeps its
 * content clear of the overlaid button.
 */
package ru.renrevo.app.ui.order.modals.masterorderslist.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.renrevo.app.R
import ru.renrevo.common.ui.basecompose.func.ActionButtonModes
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.ActionButtonWithStates
import ru.renrevo.common.ui.basecompose.func.TypeHeightButton
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.app.ui.order.modals.masterorderslist.components.MasterOrderItemUi
import ru.renrevo.app.ui.order.modals.masterorderslist.components.MasterOrderItemAction
import ru.renrevo.app.ui.order.modals.masterorderslist.components.MasterOrdersListUi

@Composable
fun MasterOrdersListScreen(
    state: MasterOrdersListUi,
    action: (MasterOrderItemAction) -> Unit
) {
    // The outer Box lets the action button be aligned to the bottom edge on top of the Column,
    // instead of taking a place after it in the layout flow.
    Box(modifier = Modifier.fillMaxWidth()) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Box(
                modifier = Modifier
                    .padding(top = 16.dp, start = 16.dp, end = 16.dp)
                    .fillMaxWidth()
                    .wrapContentHeight()
            ) {
                Text(
                    text = "Мои заказы",
                    modifier = Modifier.align(Alignment.Center),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextSize.TextSizeR(16.sp).getStyleText()
                )

                // The interaction source is remembered so it survives recomposition, and with
                // indication set to null the close icon shows no ripple when pressed.
                val interactionSource = remember { MutableInteractionSource() }
                Image(
                    painter = painterResource(R.drawable.ic_close),
                    contentDescription = null,
                    modifier = Modifier
                        .size(40.dp)
                        .align(Alignment.CenterEnd)
                        .clickable(
                            interactionSource = interactionSource,
                            indication = null
                        ) {
                            // Closing is only requested through the callback; this screen holds no
                            // visibility state of its own.
                            action(MasterOrderItemAction.OnClickClose)
                        }
                )
            }
            when {
                // Loading is checked first, so if loading and error are both set, the spinner
                // wins and the error view is not shown.
                state.loading -> MasterOrdersListLoading()
                // When neither flag is set, the list is shown, and its rows stop accepting taps
                // while the button state is Loading.
                state.error -> MasterOrdersListError()
                else -> MasterOrdersListSuccess(
                    listOrders = state.listOrders,
                    clickable = state.buttonStates != ActionButtonStates.Loading,
                    action = action
                )
            }
        }
        // The button is declared after the Column, so it is drawn over the body. In the error
        // state it becomes a close button that sends OnClickClose; otherwise it sends
        // OnClickActionButtonModal. Its height is at least 48 dp plus 16 dp of bottom padding,
        // which fits inside the 80 dp the body variants leave free.
        ActionButtonWithStates(
            modifier = Modifier
                .padding(bottom = 16.dp)
                .heightIn(min = 48.dp)
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            text = if (state.error) {
                "Закрыть"
            } else {
                "Выбрать"
            },
            mode = ActionButtonModes.Green(TypeHeightButton.L),
            onClick = {
                if (state.error) {
                    action(MasterOrderItemAction.OnClickClose)
                } else {
                    action(MasterOrderItemAction.OnClickActionButtonModal)
                }
            },
            state = state.buttonStates,
        )
    }
}

/**
 * Shows each MasterOrderItemUi as a MasterOrderItem and gives every row the same clickable flag
 * and callback. The 80 dp bottom content padding lets the last row scroll above the overlaid
 * button.
 */
@Composable
private fun MasterOrdersListSuccess(
    listOrders: List<MasterOrderItemUi>,
    clickable: Boolean = true,
    action: (MasterOrderItemAction) -> Unit
) {
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        contentPadding = PaddingValues(bottom = 80.dp)
    ) {
        // No key is given, so rows are identified by their position in the list.
        items(listOrders) { item ->
            MasterOrderItem(
                itemState = item,
                clickable = clickable,
                action = action
            )
        }
    }
}

@Composable
private fun MasterOrdersListLoading() {
    // A centered spinner whose 80 dp bottom padding matches the other states, so the button does
    // not cover it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 20.dp, bottom = 80.dp),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator()
    }
}

/**
 * A static error view made of an image and a message resource. It offers no retry; the user leaves
 * it through the header close icon or the bottom button, which shows the close label in this
 * state.
 */
@Composable
private fun MasterOrdersListError(
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                start = 16.dp,
                end = 16.dp,
                bottom = 80.dp
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(R.drawable.ic_orders_error),
            contentDescription = null
        )
        Spacer(modifier = Modifier.size(16.dp))
        Text(
            text = stringResource(R.string.master_orders_list_error),
            textAlign = TextAlign.Center,
            style = TextSize.TextSizeX(sizeText = 16.sp).getStyleText(),
        )
        Spacer(modifier = Modifier.size(16.dp))
    }
}
