/*
 * Turns a PaymentBinding into a BindingsItemUi with toBindingState, then BindingsItem draws that
 * state as one row: an optional icon, label and reward badge, followed by a trailing control
 * chosen by the mode. CircleSelectButton draws the round selection marker for SelectMode. The
 * delete icon reports clicks only through the onClickDelete callback, so the caller decides what a
 * deletion does.
 */
package ru.renrevo.app.ui.payment.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import drawables.AppDrawables
import payment.getPaymentIconRes
import ru.renrevo.common.ui.core.mediumGray
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.backgroundColor
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.common.ui.core.borderColor
import ru.renrevo.core.model.payment.PaymentBinding

internal fun toBindingState(mode: BindingsItemMode, bindingItem: PaymentBinding): BindingsItemUi {
    // The icon resource may be null. BindingsItem checks imgRes before drawing, so a null icon
    // simply leaves no image in the row.
    val imgRes = getPaymentIconRes(false, bindingItem.paymentType, bindingItem.paymentSystem)
    // Groups the binding's id, type, in-use flag and label into the request part of the state. A
    // null isInUse is stored as false.
    val requestInfo = BindingsItemRequestParam(
        bindingId = bindingItem.bindingId,
        paymentType = bindingItem.paymentType,
        isInUse = bindingItem.isInUse ?: false,
        label = bindingItem.label
    )
    return BindingsItemUi(
        imgRes = imgRes,
        reward = bindingItem.reward,
        label = bindingItem.label,
        mode = mode,
        request = requestInfo

    )
}


/**
 * Components
 */

@Composable
internal fun BindingsItem(
    modifier: Modifier = Modifier,
    state: BindingsItemUi,
    onClickDelete: () -> Unit = {}
) {
    Row(
        modifier = modifier.fillMaxWidth().padding(vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Each optional element is drawn together with its trailing spacer, and only when its
        // value is non-null. A missing piece therefore leaves no empty gap.
        state.imgRes?.let {
            Image(
                painter = painterResource(it),
                contentDescription = null,
                modifier = Modifier.width(52.dp).height(32.dp)
            )
            Spacer(Modifier.width(12.dp))
        }

        // The label is the only child with weight 1f, so it pushes the badge and the mode control
        // to the row's end. When the label is null, those items sit right after the icon instead.
        state.label?.let {
            Text(
                modifier = Modifier.weight(1f),
                text = state.label,
                style = TextSize.Body(16.sp).getStyleText()
            )
            Spacer(Modifier.width(8.dp))
        }

        state.reward?.let {
            Text(
                modifier = Modifier
                    .border(
                        width = 1.dp,
                        color = borderColor(),
                        shape = RoundedCornerShape(12.dp)
                    )
                    .padding(horizontal = 8.dp, vertical = 4.dp),
                text = state.reward,
                style = TextSize.Caption(12.sp).getStyleText()
            )
            Spacer(Modifier.width(8.dp))
        }

        // DefaultMode adds nothing. DeleteMode adds a 32dp clickable delete icon that calls
        // onClickDelete. SelectMode adds the selection circle with spacing on both sides.
        when (state.mode) {
            BindingsItemMode.DefaultMode -> {}
            BindingsItemMode.DeleteMode -> {
                Image(
                    painter = painterResource(AppDrawables.i_delete),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(horizontal = 8.dp)
                        .size(32.dp)
                        .clickable { onClickDelete() }
                )
            }

            is BindingsItemMode.SelectMode -> {
                Spacer(Modifier.width(8.dp))
                // The arguments are positional: isEnabled maps to enabled, then mode.selected maps
                // to selected.
                CircleSelectButton(
                    state.isEnabled,
                    state.mode.selected

                )
                Spacer(Modifier.width(8.dp))
            }
        }
    }
}

/**
 * The outer 20dp circle takes selectedColor only when the button is both selected and enabled. In
 * every other case it takes unselectedColor.
 */
@Composable
private fun CircleSelectButton(
    enabled: Boolean = true,
    selected: Boolean = false,
    selectedColor: Color = mediumGray,
    unselectedColor: Color = borderColor(),
) {
    Box(
        modifier = Modifier
            .size(20.dp)
            .clip(CircleShape)
            .background(if (selected && enabled) selectedColor else unselectedColor),
        contentAlignment = Alignment.Center,
    ) {
        // The inner circle, painted in the background color, covers the outer one and leaves a
        // ring. When selected it is 10dp, leaving a 5dp ring. When not selected it is 19dp,
        // leaving a 0.5dp outline. A selected but disabled button shows the 5dp ring in
        // unselectedColor.
        Box(
            modifier = Modifier
                .size(if (selected) 10.dp else 19.dp)
                .clip(CircleShape)
                .background(backgroundColor())
        )
    }
}
