/*
 * Maps OrderInfoScreenState into InformationAboutOrder, then adds the address detail fields and
 * the call-me button beneath it. It holds no state of its own. The expanded flag, the comments and
 * the address parts are read from info or enterAddressState, and each user action is only sent
 * through eventAction. So anything on screen changes only once the view model supplies new state.
 * The expand and comment taps go through the ExpandInfoClick, CommentForOrderClick and
 * CommentForDeliveryClick helpers, which are called with no arguments.
 */
package ru.renrevo.app.ui.common.composecomponents.informationaboutorder.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import app.order.delivery.AddressDeliveryFullEnter
import app.order.delivery.InformationAboutOrderData
import app.order.delivery.OrderInfoScreenState
import app.order.delivery.OrderScreenEvent
import ru.renrevo.app.R
import ru.renrevo.app.widgets.compose.EditText
import ru.renrevo.app.widgets.compose.EditTextStates
import ru.renrevo.common.ui.basecompose.func.ActionButtonModes
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.ActionButtonText
import ru.renrevo.common.ui.basecompose.func.TypeHeightButton
import ru.renrevo.core.model.order.FeedbackStatusType

/**
 * The order information block of checkout and order details, drawn from the view model's state;
 * every tap goes back as an [OrderScreenEvent]. The header toggles only when the title shows.
 */
@Composable
fun orderInfoBlock(
    info: OrderInfoScreenState,
    enterAddressState: AddressDeliveryFullEnter = AddressDeliveryFullEnter(),
    eventAction: (OrderScreenEvent) -> Unit
) {
    // Titles are resolved here because stringResource needs a composable scope; the comment click
    // handlers receive them as plain strings.
    val orderTitle = stringResource(R.string.commentary_for_order)
    val deliveryTitle = stringResource(R.string.commentary_for_delivery)
    // Rebuilt on each recomposition around the current eventAction.
    val expandClick = ExpandInfoClick(eventAction)
    // Writing the expanded flag sends the toggle event; the view model's state is what is read.
    val expanded = object : MutableState<Boolean> {
        override var value: Boolean
            get() = info.isExpanded
            set(_) = expandClick()
        override fun component1() = value
        // component2 also writes through value, so any Boolean passed just fires the toggle event.
        override fun component2(): (Boolean) -> Unit = { value = it }
    }
    Column(modifier = Modifier.fillMaxWidth()) {
        // commentForOrder and commentForDelivery are new state holders built from info on each
        // composition, and null when info has none. fullAddress takes the delivery address only
        // when isDelivery is true; false and null both take the shop address. changeTimeClick is
        // null unless visiblePickupTime is true.
        InformationAboutOrder(
            modifier = Modifier,
            isExpandable = info.visibleTitle,
            expanded = expanded,
            commentForOrder = info.commentForOrder?.let { mutableStateOf(it) },
            commentForOrderClick = { CommentForOrderClick(eventAction, orderTitle)() },
            commentForDelivery = info.commentForDelivery?.let { mutableStateOf(it) },
            commentForDeliveryClick = { CommentForDeliveryClick(eventAction, deliveryTitle)() },
            informationAboutOrderData = InformationAboutOrderData(
                displayDate = info.date.orEmpty(),
                isDelivery = info.isDelivery,
                fullAddress = if (info.isDelivery == true) info.addressDelivery else info.addressShop,
                deliveryPrice = info.deliveryPrice,
                changeOrderType = info.visibleButtonBlock?.visibleChangeOrderType
            ),
            changeTimeClick = if (info.visibleButtonBlock?.visiblePickupTime == true) {
                { eventAction(OrderScreenEvent.OnClickChangePickupTime) }
            } else null,
            onClickChangeTypeDelivery = { eventAction(OrderScreenEvent.OnClickChangeTypeDelivery) }
        )
        // The four address parts are editable only for a delivery whose address the user may edit.
        if (info.isExpanded && info.visibleUserEditAddress && info.isDelivery == true) {
            // Order on screen: entrance, apartment, floor, intercom. Typing and clearing each send
            // their own event per part.
            Column(modifier = Modifier.padding(horizontal = 16.dp)) {
                AddressField(enterAddressState.porch, R.string.entranceLabel,
                    { eventAction(OrderScreenEvent.OnTextChangePorch(it)) }) { eventAction(OrderScreenEvent.OnClearTextPorch) }
                AddressField(enterAddressState.flat, R.string.apartmentLabel,
                    { eventAction(OrderScreenEvent.OnTextChangeFlat(it)) }) { eventAction(OrderScreenEvent.OnClearTextFlat) }
                AddressField(enterAddressState.floor, R.string.floorLabel,
                    { eventAction(OrderScreenEvent.OnTextChangeFloor(it)) }) { eventAction(OrderScreenEvent.OnClearTextFloor) }
                AddressField(enterAddressState.intercom, R.string.intercomLabel,
                    { eventAction(OrderScreenEvent.OnTextChangeIntercom(it)) }) { eventAction(OrderScreenEvent.OnClearTextIntercom) }
            }
        }
        // The call-me button shows only when the server says it is not hidden; after a missed call
        // it asks for the call again.
        if (info.feedbackButtonHidden == false) {
            // Reaching here needs feedbackButtonHidden to be exactly false, so null hides the
            // button too. A null feedbackStatus counts as not missed, which gives the plain
            // call-me text and isRequestCallAgain false; canCancel likewise defaults to false.
            val missedCall = info.feedbackStatus?.status == FeedbackStatusType.MISSED_CALL
            ActionButtonText(
                modifier = Modifier.fillMaxWidth().padding(16.dp),
                text = stringResource(if (missedCall) R.string.contactme_contact_call_repeat else R.string.Contact_me_call),
                onClick = {
                    eventAction(
                        OrderScreenEvent.OnClickContactMe(
                            canCancel = info.feedbackStatus?.canCancel == true,
                            isRequestCallAgain = missedCall
                        )
                    )
                },
                state = remember { mutableStateOf(ActionButtonStates.Enabled) },
                mode = ActionButtonModes.Green(typeHeightButton = TypeHeightButton.L)
            )
        }
    }
}

/**
 * One address part as an enabled EditText, labelled from the given string resource id; a null
 * value shows as an empty field.
 */
@Composable
private fun AddressField(value: TextFieldValue?, description: Int, onChange: (TextFieldValue) -> Unit, onClear: () -> Unit) {
    EditText(
        modifier = Modifier.fillMaxWidth().padding(top = 12.dp),
        text = value ?: TextFieldValue(),
        state = EditTextStates.Enabled,
        description = stringResource(description),
        onClickEditText = onChange,
        onClearText = onClear
    )
}
