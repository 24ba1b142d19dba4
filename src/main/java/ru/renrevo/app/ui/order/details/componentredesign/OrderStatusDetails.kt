/*
 * Renders the order status card: a row of step icons over a divider, then the current status
 * title, subtitle and description, then a rating block and a pickup block. The main composable
 * reads OrderDetailsStatusState and passes parts of it to two private helpers. Apart from
 * remembered button states, none of them hold state of their own. Every user interaction goes up
 * through the single actions callback as an OrderDetailsAction, so the caller decides what a tap
 * on a step, the rate button or the check-in button does.
 */
package ru.renrevo.app.ui.order.details.componentredesign

import app.res.DrawableIds
import app.res.MainResourceIds

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import order.OrderDetailsAction
import order.OrderDetailsStatusState

import ru.renrevo.app.domain.model.toOrderCodeUIO
import ru.renrevo.app.domain.model.toOrderStatusSubTitleIconUIO
import ru.renrevo.app.ui.order.details.models.OrderStatusState
import ru.renrevo.common.ui.basecompose.func.ActionButtonModes
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.ActionButtonText
import ru.renrevo.common.ui.basecompose.func.TypeHeightButton
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.backgroundColor
import ru.renrevo.common.ui.core.getMediumGray
import ru.renrevo.common.ui.core.getPeach
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.common.ui.core.mainTextColor
import ru.renrevo.common.ui.core.secondaryBackgroundColor
import ru.renrevo.common.ui.core.subBackgroundColor
import ru.renrevo.common.ui.core.subText1Color
import ru.renrevo.core.model.order.OrderCode
import ru.renrevo.core.model.order.OrderStatus

/**
 * Карточка статуса заказа: шаги статусов, заголовок, подзаголовок, описание,
 * блок оценки и блок с номером заказа и кодом получения.
 */
@Composable
fun OrderStatusDetails(
    state: OrderDetailsStatusState,
    actions: (OrderDetailsAction) -> Unit
) {
    // The background is rounded only at the bottom corners, so the card's top edge stays square
    // against whatever sits above it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = backgroundColor(),
                shape = RoundedCornerShape(
                    bottomStart = 16.dp,
                    bottomEnd = 16.dp,
                )
            )
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // таймлайн
        var status: OrderStatusState =
            if (state.currentStatus?.code == OrderCode.CANCELED || state.currentStatus?.code == OrderCode.CANCELED_BY_USER) {
                // For a canceled order the timeline starts as not passed, so no step before the
                // active one is drawn as completed.
                OrderStatusState.NotPassed
            } else {
                // For any other code, including a null current status, steps count as passed until
                // the active step is reached.
                OrderStatusState.Passed
            }
        // The divider and the row share one centered box, so the 2dp line runs behind the icons
        // and visually links them.
        Box(
            modifier = Modifier
                .fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            HorizontalDivider(
                thickness = 2.dp,
                color = subBackgroundColor()
            )
            // SpaceBetween pins the first and last steps to the edges and spreads the others
            // evenly along the line.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {

                // The single status variable is walked across the list like a small state machine.
                // Steps before the active one keep the starting value, the active one becomes
                // Active and each step after it becomes NotPassed. For example, four steps on a
                // non-canceled order with the third active give Passed, Passed, Active, NotPassed.
                // If no step is active, every step keeps the starting value. A null list draws
                // only the divider.
                state.list?.forEach { status_ ->

                    if (status_.active == true) {
                        // This check runs before the icon check, so a step without an icon still
                        // moves the timeline forward.
                        status = OrderStatusState.Active
                    }
                    // The icon tint follows the step's own active flag, not the derived status, so
                    // on a canceled order the active step is still tinted with the main text
                    // color.
                    val colorIcno =
                        if (status_.active == true) mainTextColor() else subText1Color()
                    val orderStatus = status_.code.toOrderCodeUIO()
                    // A step whose code maps to no icon is not drawn and leaves no gap in the row.
                    // Its status transition still happens.
                    orderStatus.icon?.let { ico ->
                        // состояние шага на момент отрисовки передаётся в обработчик нажатия
                        val stepStatus = status
                        // The border and the fill are both taken from status as it stands for this
                        // step. The border is highlighted only while the step is Active.
                        Icon(
                            painter = painterResource(ico),
                            contentDescription = null,
                            modifier = Modifier
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null
                                ) {
                                    // A null or empty body falls back to the step description. The
                                    // dialog action therefore carries whichever text is available,
                                    // together with the step's icon resource.
                                    actions(
                                        OrderDetailsAction.OnClickOrderStatusInfo(
                                            title = status_.title,
                                            body = status_.body?.takeIf { it.isNotEmpty() }
                                                ?: status_.description,
                                            status = stepStatus,
                                            res = ico,
                                        )
                                    )
                                }
                                .border(
                                    width = 2.dp,
                                    color = if (status == OrderStatusState.Active) getMediumGray() else subBackgroundColor(),
                                    shape = CircleShape

                                )
                                .background(
                                    shape = CircleShape,
                                    color = status.getColor()
                                )
                                .padding(12.dp),
                            tint = colorIcno
                        )
                    }

                    // Resetting after the icon is drawn turns every later step NotPassed. A later
                    // step that is also flagged active would be switched back to Active by the
                    // check above.
                    if (status == OrderStatusState.Active) {
                        status = OrderStatusState.NotPassed
                    }

                }
            }
        }
        Spacer(Modifier.height(16.dp))

        // The title block is left out when the current status or its title is null. In that case
        // the empty-string fallback inside it is never used.
        state.currentStatus?.title?.let {
            // заголовок статуса
            Text(
                text = state.currentStatus?.title ?: "",
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = getStyleText(TextSize.Title(22.sp))
            )
        }

        // This spacer is emitted even when the title or the subtitle is missing, so the vertical
        // gaps do not depend on which texts are present.
        Spacer(Modifier.height(4.dp))

        // Подзаголовок
        state.currentStatus?.subTitle?.let {
            // The optional icon and the uppercased subtitle are centered together as one unit
            // rather than separately.
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                // The status ico value is mapped to a drawable through
                // toOrderStatusSubTitleIconUIO. Without it, the subtitle text is centered on its
                // own.
                state.currentStatus?.ico?.let { icoNumber ->
                    Icon(
                        painter = painterResource(icoNumber.toOrderStatusSubTitleIconUIO().icon),
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = getPeach()
                    )
                    Spacer(Modifier.width(4.dp))
                }
                Text(
                    text = state.currentStatus?.subTitle?.uppercase() ?: "",
                    style = getStyleText(TextSize.Subtitle(16.sp)),
                    textAlign = TextAlign.Center
                )
            }
        }

        Spacer(Modifier.height(4.dp))

        // The description appears only when it is non-null. An empty string still produces an
        // empty text line.
        state.currentStatus?.description?.let {
            // Описание
            Text(
                text = state.currentStatus?.description ?: "",
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = getStyleText(TextSize.Body(16.sp))
            )
        }


        // БЛОК С ОЦЕНКОЙ ЗАКАЗА (текущей)
        BlockRateOrderStatus(
            currentRate = state.currentRate,
            canRateOrder = state.canRateOrder,
            actions = actions
        )

        // Блок с номером заказа и PIN-кодом
        CheckInBlock(
            orderNumber = state.orderNumber,
            currentStatus = state.currentStatus,
            isCheckInAllowed = state.isCheckInAllowed,
            pin = state.pin,
            actions = actions
        )
    }
}

/**
 * Shows the existing rating and the rate button independently of each other. Depending on the two
 * inputs, both, one or neither can appear.
 */
@Composable
private fun BlockRateOrderStatus(
    currentRate: Int?,
    canRateOrder: Boolean?,
    actions: (OrderDetailsAction) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        // Показываем текущую оценку, если есть
        if (currentRate != null) {
            // A rating of zero is still shown, because only null hides this row.
            Spacer(modifier = Modifier.height(16.dp))
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center,
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        color = secondaryBackgroundColor(),
                        shape = RoundedCornerShape(16.dp)
                    )
                    .padding(12.dp)
            ) {
                Icon(
                    painter = painterResource(DrawableIds.ic_rate),
                    contentDescription = null,
                    modifier = Modifier.padding(end = 8.dp),
                    tint = getPeach()
                )
                // The rating number is passed as the format argument of the order_current_rate
                // string resource.
                Text(
                    text = stringResource(
                        id = MainResourceIds.order_current_rate,
                        currentRate
                    ),
                    style = getStyleText(TextSize.Accent(16.sp))
                )
            }
        }
        // Показываем блок с кнопкой, если заказ можно оценить
        if (canRateOrder == true) {
            // A null canRateOrder hides the button exactly as false does.
            Spacer(modifier = Modifier.height(16.dp))
            // The button state is remembered as Enabled and never changed here, so each tap sends
            // another OnClickRateOrder.
            ActionButtonText(
                modifier = Modifier
                    .heightIn(min = 48.dp)
                    .fillMaxWidth(),
                text = stringResource(id = MainResourceIds.rate_order),
                state = remember { mutableStateOf(ActionButtonStates.Enabled) },
                onClick = {
                    actions(OrderDetailsAction.OnClickRateOrder)
                },
                mode = ActionButtonModes.Orange()
            )
        }
    }
}

/**
 * Shows the order number, and the pickup code when present, for orders in a collectable status.
 * Separately, it shows the in-store check-in button.
 */
@Composable
private fun CheckInBlock(
    orderNumber: String?,
    currentStatus: OrderStatus?,
    isCheckInAllowed: Boolean,
    pin: String?,
    actions: (OrderDetailsAction) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        // Этот блок отображается только для заказов в статусе READY или PARTIAL
        if (currentStatus?.code == OrderCode.READY || currentStatus?.code == OrderCode.PARTIAL) {
            // Only the READY and PARTIAL codes reach this block. A null current status hides it.
            Spacer(modifier = Modifier.height(16.dp))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(
                        color = subBackgroundColor(),
                        shape = RoundedCornerShape(12.dp)
                    )
                    .padding(horizontal = 24.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // With a PIN, the row holds two columns, the number and the pickup code, pushed to
                // opposite edges. Without one, the label and the number sit on a single line, also
                // at opposite edges, with the label first.
                if (pin != null) {
                    Column {
                        // Номер заказа
                        Text(
                            text = "№ $orderNumber",
                            style = getStyleText(TextSize.Headline(24.sp)),
                        )
                        Text(
                            text = "номер заказа",
                            style = getStyleText(TextSize.Body(16.sp)),
                        )
                    }
                    // The PIN uses the same headline style as the order number, with 5sp letter
                    // spacing added to spread its characters apart.
                    Column {
                        // PIN-код
                        Text(
                            text = pin,
                            style = getStyleText(TextSize.Headline(24.sp)).copy(
                                letterSpacing = TextUnit(5f, TextUnitType.Sp)
                            ),
                        )
                        Text(
                            text = "код получения",
                            style = getStyleText(TextSize.Body(16.sp)),
                        )
                    }

                } else {
                    Text(
                        text = "номер заказа",
                        style = getStyleText(TextSize.Body(16.sp))
                    )
                    Text(
                        text = "№ $orderNumber",
                        style = getStyleText(TextSize.Headline(24.sp))
                    )
                }

            }
        }

        // Показываем кнопку отметки в магазине, если она разрешена
        if (isCheckInAllowed) {
            // The check-in button depends only on isCheckInAllowed and not on the order code, so
            // it can appear without the number block above it.
            Spacer(modifier = Modifier.height(8.dp))
            // A tap sends OnPayAction. The button state is remembered as Enabled and never changed
            // here, so repeated taps each send the action again.
            ActionButtonText(
                modifier = Modifier
                    .heightIn(min = 40.dp)
                    .fillMaxWidth(),
                text = "Я в магазине",
                state = remember { mutableStateOf(ActionButtonStates.Enabled) },
                onClick = {
                    actions(OrderDetailsAction.OnPayAction)
                },
                mode = ActionButtonModes.Green(typeHeightButton = TypeHeightButton.M)
            )
        }
    }
}
