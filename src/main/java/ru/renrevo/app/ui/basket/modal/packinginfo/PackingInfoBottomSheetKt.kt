/*
 * Draws the packing-info modal: a top bar with the title, an optional centred description and one
 * full-width green action button. The caller supplies the texts and the click handler, and this
 * composable holds no state besides the button's.
 */
package ru.renrevo.app.ui.basket.modal.packinginfo

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.renrevo.common.ui.basecompose.func.ActionButtonModes
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.ActionButtonText
import ru.renrevo.common.ui.basecompose.func.TopBarBottomSheet
import ru.renrevo.common.ui.basecompose.func.TypeHeightButton
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.common.ui.core.TextSize

@Composable
internal fun PackingInfoModal(
    modifier: Modifier = Modifier,
    title: String?,
    description: String?,
    onClick: () -> Unit
) {
    Box(modifier = modifier.fillMaxWidth()) {
        Column(modifier = Modifier.fillMaxWidth()) {
            // The caller's modifier is used here as well as on the Box, so anything it carries
            // also applies to the top bar. The empty lambda gives the top bar no action.
            TopBarBottomSheet(modifier.padding(16.dp), title) {}
            // A null description drops the text and its 8.dp top gap, leaving the button directly
            // under the top bar.
            if (description != null) {
                Text(
                    text = description,
                    modifier = Modifier.fillMaxWidth().padding(
                        start = 16.dp, top = 8.dp, end = 16.dp
                    ),
                    style = getStyleText(TextSize.TextSizeX(16.sp)),
                    textAlign = TextAlign.Center
                )
            }
            // Remembered across recompositions. Nothing here changes it, so the button stays
            // Enabled.
            val stateButton = remember { mutableStateOf(ActionButtonStates.Enabled) }
            // Modifier order matters: the outer vertical padding sits outside the 48.dp minimum
            // height, and the final horizontal padding insets the button by 16.dp on each side
            // within the full width.
            ActionButtonText(
                text = "Хорошо",
                onClick = onClick,
                state = stateButton,
                mode = ActionButtonModes.Green(TypeHeightButton.L),
                modifier = Modifier.padding(top = 16.dp, bottom = 16.dp).heightIn(min = 48.dp)
                    .fillMaxWidth().padding(horizontal = 16.dp)
            )
        }
    }
}
