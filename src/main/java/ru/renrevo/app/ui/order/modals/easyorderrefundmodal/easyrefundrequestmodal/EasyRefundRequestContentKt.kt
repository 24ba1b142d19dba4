/*
 * Lays out the refund-request sheet content as a centered column: a close bar, an optional title
 * and description, and a green "Хорошо" button. The close control and the button share the same
 * onClick. A null title or description is left out rather than shown empty. Spacing combines the
 * column's 8dp spacedBy with 8dp spacers. For example, with both texts null, the gap from the top
 * bar to the button is 8+8+8+8+8 = 40dp.
 */
package ru.renrevo.app.ui.order.modals.easyorderrefundmodal.easyrefundrequestmodal

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.renrevo.common.ui.basecompose.func.ActionButtonModes
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.ActionButtonText
import ru.renrevo.common.ui.basecompose.func.TopBarBottomSheet
import ru.renrevo.common.ui.basecompose.func.TypeHeightButton
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.textStyle

@Composable
fun EasyRefundRequestContent(
    title: String?,
    description: String?,
    onClick: () -> Unit,
) {
    Column(
        Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // With text null the bar shows no heading, only the close control.
        TopBarBottomSheet(text = null, clickClose = onClick)

        // Together with spacedBy, this puts 24dp between the top bar and the title.
        Spacer(Modifier.height(8.dp))

        title?.let {
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = title,
                style = textStyle(TextSize.Semibold(20.sp)),
                textAlign = TextAlign.Center,
            )
        }
        description?.let {
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = description,
                style = textStyle(TextSize.Regular(16.sp)),
                textAlign = TextAlign.Center,
            )
        }

        Spacer(Modifier.height(8.dp))

        ActionButtonText(
            modifier = Modifier
                .heightIn(min = 48.dp)
                .fillMaxWidth(),
            text = "Хорошо",
            onClick = onClick,
            state = remember { mutableStateOf(ActionButtonStates.Enabled) },
            mode = ActionButtonModes.Green(TypeHeightButton.L)
        )
        // Together with spacedBy and the 16dp padding, this leaves 32dp below the button.
        Spacer(Modifier.height(8.dp))
    }
}
