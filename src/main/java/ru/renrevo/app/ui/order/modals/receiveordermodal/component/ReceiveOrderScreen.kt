/*
 * Draws the receive-order modal from a ReceiveOrderState and sends every tap to the caller as a
 * ReceiveOrderAction through one callback. It keeps no state of its own apart from the button
 * states it remembers. The state's error flag chooses one of two layouts. The error layout shows
 * fixed texts and a retry button. The normal layout shows the title, description, order number, an
 * optional pickup code and info text, plus a cancel button. The close icon and the cancel button
 * send the same close action and differ only in the analytics value they carry.
 */
package ru.renrevo.app.ui.order.modals.receiveordermodal.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ru.renrevo.app.R
import ru.renrevo.app.ui.order.modals.receiveordermodal.AnalyticReceiveOrderModalButtons
import ru.renrevo.app.ui.order.modals.receiveordermodal.ReceiveOrderAction
import ru.renrevo.app.ui.order.modals.receiveordermodal.ReceiveOrderState
import ru.renrevo.common.ui.R as CommonR
import ru.renrevo.common.ui.basecompose.func.ActionButton
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.ActionButtonModes
import ru.renrevo.common.ui.basecompose.func.TypeHeightButton
import ru.renrevo.common.ui.core.AppTextStyles
import ru.renrevo.common.ui.core.subBackgroundColor
import ru.renrevo.common.ui.core.sheetBackgroundColor
import ru.renrevo.common.ui.core.textStyle

/**
 * The caller owns the state and must handle each action sent through action; nothing here closes
 * the modal or reloads data by itself.
 */
@Composable
internal fun ReceiveOrderScreen(
    state: ReceiveOrderState,
    action: (ReceiveOrderAction) -> Unit
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The three children stack in declaration order, so the close icon draws over the picture
        // and the bottom strip draws over both; the clip rounds only the top two corners.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(
                    RoundedCornerShape(
                        topStart = 12.dp,
                        topEnd = 12.dp
                    )
                )
        ) {
            // FillHeight scales the picture to the box height, and TopCenter centres it, so a wide
            // picture can lose its sides to the box bounds.
            Image(
                painter = if (state.error) {
                    painterResource(R.drawable.i_order_error)
                } else {
                    painterResource(R.drawable.i_receive_order_modal)
                },
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth(),
                alignment = Alignment.TopCenter,
                contentScale = ContentScale.FillHeight
            )

            Image(
                painter = painterResource(CommonR.drawable.ic_close),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(16.dp)
                    .size(36.dp)
                    .clipToBounds()
                    .clickable {
                        // Same action type as the cancel button further down; only the CLOSE_ICON
                        // value differs, so the handler can record which control closed the modal.
                        action(ReceiveOrderAction.OnClickCloseModal(AnalyticReceiveOrderModalButtons.CLOSE_ICON))
                    }
            )
            // Strip with rounded top corners overlapping the bottom edge of the header image
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(16.dp)
                    .background(
                        color = sheetBackgroundColor(),
                        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
                    )
                    .align(Alignment.BottomCenter)
            )
        }
        // The error branch reads none of title, description, number, pin or infoReceiveOrder; it
        // shows only the fixed texts below the error icon.
        if (state.error) {
            Image(
                painter = painterResource(R.drawable.ic_modal_error),
                contentDescription = null
            )
            Spacer(modifier = Modifier.size(16.dp))
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                text = "Что-то пошло не так...",
                style = textStyle(AppTextStyles.Title(20.sp)),
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.size(8.dp))
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                text = "Возможно, имеются проблемы с подключением к интернету",
                style = textStyle(AppTextStyles.SecondaryTextStyle(16.sp)),
                textAlign = TextAlign.Center
            )
        } else {
            // Normal branch: title, description and the number row are always drawn here, even
            // when their strings are empty.
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                text = state.title,
                style = textStyle(AppTextStyles.Title(20.sp)),
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                text = state.description,
                style = textStyle(AppTextStyles.Body(16.sp)),
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.height(16.dp))
            // The first padding sets the outer margin, then the background is painted, then the
            // second padding insets the content, so the grey rounded panel is 16dp from the screen
            // edges and the texts sit 24dp and 12dp inside it.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .background(
                        subBackgroundColor(),
                        RoundedCornerShape(12.dp)
                    )
                    .padding(
                        horizontal = 24.dp,
                        vertical = 12.dp
                    ),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // When pin is neither null nor "", the number and the code each appear in a column
                // with the value above its caption, and SpaceBetween pushes the columns to
                // opposite ends. When pin is null or "", the caption sits on the left and the
                // number on the right. For example, pin "1234" gives two columns, while pin ""
                // gives one caption-and-number pair.
                if (!state.pin.isNullOrEmpty()) {
                    Column {
                        Text(
                            text = "№ ${state.number}",
                            style = textStyle(AppTextStyles.Large(24.sp))
                        )
                        Text(
                            text = "номер заказа",
                            style = textStyle(AppTextStyles.Body(16.sp))
                        )
                    }
                    // The isNullOrEmpty check above lets state.pin be passed as a String here; the
                    // extra 5sp letter spacing spreads the code's characters apart.
                    Column {
                        Text(
                            text = state.pin,
                            style = textStyle(AppTextStyles.Large(24.sp))
                                .copy(letterSpacing = TextUnit(5f, TextUnitType.Sp))
                        )
                        Text(
                            text = "код получения",
                            style = textStyle(AppTextStyles.Body(16.sp))
                        )
                    }
                } else {
                    Text(
                        text = "номер заказа",
                        style = textStyle(AppTextStyles.Body(16.sp))
                    )
                    Text(
                        text = "№ ${state.number}",
                        style = textStyle(AppTextStyles.Large(24.sp))
                    )
                }
            }
            // isBlank also counts whitespace-only text as empty, so an info text of "  " hides
            // both the spacer and the text.
            if (!state.infoReceiveOrder.isBlank()) {
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp),
                    text = state.infoReceiveOrder,
                    style = textStyle(AppTextStyles.Body(16.sp)),
                    textAlign = TextAlign.Center
                )
            }
        }
        // This gap is shared by both layouts and always separates the content from the buttons.
        Spacer(modifier = Modifier.height(24.dp))
        // The cancel button exists only in the normal layout, so in error mode the retry button
        // stands alone with no gap above it.
        if (!state.error) {
            ActionButton(
                text = "Нет, получу позже",
                state = if (state.loading) {
                    // Each branch is a separate remember call site, so the loading flag chooses
                    // which stored state object is passed instead of changing one object. While
                    // loading, this button gets Disabled.
                    remember { mutableStateOf(ActionButtonStates.Disabled) }
                } else {
                    remember { mutableStateOf(ActionButtonStates.Enabled) }
                },
                mode = ActionButtonModes.Soft(TypeHeightButton.L),
                onClick = {
                    action.invoke(ReceiveOrderAction.OnClickCloseModal(AnalyticReceiveOrderModalButtons.CANCEL_BUTTON))
                }
            )
            Spacer(modifier = Modifier.height(8.dp))
        }
        // One button serves both layouts, with a different label in each. In both cases it sends
        // OnClickReceiveOrderButton, so a retry and a first receive reach the same handler.
        ActionButton(
            text = if (state.error) "Попробовать снова" else "Да, получить",
            state = if (state.loading) {
                // While loading, this button gets Loading and the cancel button gets Disabled.
                // When loading is false, both get Enabled.
                remember { mutableStateOf(ActionButtonStates.Loading) }
            } else {
                remember { mutableStateOf(ActionButtonStates.Enabled) }
            },
            mode = ActionButtonModes.Green(TypeHeightButton.L),
            onClick = {
                action.invoke(ReceiveOrderAction.OnClickReceiveOrderButton)
            }
        )
        // The bottom gap matches the 24dp above the buttons, so the buttons sit with equal space
        // above and below.
        Spacer(modifier = Modifier.height(24.dp))
    }
}
