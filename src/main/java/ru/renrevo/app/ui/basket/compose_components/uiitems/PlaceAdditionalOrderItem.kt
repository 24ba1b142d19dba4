/*
 * Renders a rounded card offering an additional order. It stacks a peach logo icon, an optional
 * title, an optional description and an orange action button, from top to bottom. The text comes
 * from `PlaceAdditionalOrderItemUi`, and the button's click is handed straight to `onClick`.
 */
package ru.renrevo.app.ui.basket.compose_components.uiitems

import app.res.AppResources
import ru.renrevo.common.ui.basecompose.func.ActionButtonModes
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.ActionButtonText
import ru.renrevo.common.ui.basecompose.func.TypeHeightButton
import ru.renrevo.common.ui.core.AppFont
import ru.renrevo.common.ui.core.backgroundColor
import ru.renrevo.common.ui.core.peach
import ru.renrevo.common.ui.core.style

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun PlaceAdditionalOrderItem(
    modifier: Modifier = Modifier,
    state: PlaceAdditionalOrderItemUi,
    onClick: () -> Unit
) {
    Column(
        modifier.fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(backgroundColor(), RoundedCornerShape(12.dp))
    ) {
        Icon(
            painter = painterResource(AppResources.DrawableIds.ic_logo_32),
            contentDescription = null,
            modifier = Modifier
                .padding(start = 16.dp, top = 16.dp, bottom = 12.dp)
                .size(24.dp),
            tint = peach
        )
        // When the title is null, no text is emitted and the description follows the icon
        // directly.
        state.title?.let {
            Text(
                text = it,
                modifier = Modifier.padding(horizontal = 16.dp),
                style = style(AppFont.MediumM(16.sp))
            )
        }
        // The 4dp spacer sits inside the let, so the gap appears only when a description exists.
        state.description?.let {
            Spacer(Modifier.height(4.dp))
            Text(
                text = it,
                modifier = Modifier.padding(horizontal = 16.dp),
                style = style(AppFont.RegularS(14.sp))
            )
        }
        Spacer(Modifier.height(12.dp))
        // The state is remembered across recompositions and starts as Enabled. This function never
        // writes it again, and the MutableState object itself goes to ActionButtonText.
        val buttonState = remember { mutableStateOf(ActionButtonStates.Enabled) }
        ActionButtonText(
            modifier = Modifier.padding(horizontal = 16.dp).fillMaxWidth(),
            text = stringResource(AppResources.MainResourceIds.place_additional_order_button),
            onClick = onClick,
            state = buttonState,
            mode = ActionButtonModes.Orange(TypeHeightButton.S)
        )
        // The bottom gap matches the 16dp top padding of the icon.
        Spacer(Modifier.height(16.dp))
    }
}
