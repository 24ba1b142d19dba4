/*
 * Shows a bottom-sheet error panel built entirely from ui.errorInfo: an icon, a centred title and
 * description, and one button. The button's label comes from the same errorInfo, and its click is
 * turned into an SbpAction chosen by the ErrorInfo subtype. The caller supplies that action
 * callback and so decides what each outcome does; the composable holds no state of its own.
 */
package ru.renrevo.app.ui.payment.sbp.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.renrevo.app.ui.payment.sbp.SbpAction
import ru.renrevo.common.ui.basecompose.func.ActionButtonModes
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.ActionButtonWithStates
import ru.renrevo.common.ui.basecompose.func.TypeHeightButton
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.TextType
import ru.renrevo.common.ui.core.backgroundColor
import ru.renrevo.common.ui.core.borderColor
import ru.renrevo.common.ui.core.getStyleText

@Composable
fun SbpErrorModal(
    modifier: Modifier = Modifier,
    ui: ModalContent,
    action: (SbpAction) -> Unit,
) {
    // Clip comes before background so the fill is cut to the rounded top corners. Padding comes
    // after background, so the 16dp inset is painted with the sheet colour too.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
            .background(backgroundColor())
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Handle bar at the top of the sheet
        Box(modifier = Modifier.fillMaxWidth().wrapContentSize()) {
            // The drag handle is a 24x4dp bar that the outer full-width Box centres; its
            // background is drawn with its own 8dp rounded shape.
            Box(
                modifier = Modifier
                    .size(width = 24.dp, height = 4.dp)
                    .align(Alignment.Center)
                    .background(
                        color = borderColor(),
                        shape = RoundedCornerShape(8.dp),
                    )
                    .clip(RoundedCornerShape(8.dp))
            )
        }
        Spacer(modifier = Modifier.size(32.dp))

        // A null contentDescription marks the icon as decorative for accessibility, so the title
        // and description below carry the meaning.
        Image(
            painter = painterResource(ui.errorInfo.icon),
            contentDescription = null,
        )
        Spacer(modifier = Modifier.size(16.dp))

        Text(
            text = ui.errorInfo.title,
            textAlign = TextAlign.Center,
            style = getStyleText(TextSize.TextSizeR(20.sp))
        )
        Spacer(modifier = Modifier.size(8.dp))

        Text(
            text = ui.errorInfo.description,
            textAlign = TextAlign.Center,
            style = getStyleText(TextSize.TextSizeX(16.sp))
        )
        Spacer(modifier = Modifier.size(32.dp))

        // The label and the click handler both read ui.errorInfo, so they always describe the same
        // error case.
        ActionButtonWithStates(
            modifier = Modifier
                .heightIn(min = 48.dp)
                .fillMaxWidth(),
            text = ui.errorInfo.buttonText,
            onClick = {
                when (ui.errorInfo) {
                    is ErrorInfo.NetworkError -> {
                        // A NetworkError closes the sheet through OnClickClose.
                        action(SbpAction.OnClickClose)
                    }

                    is ErrorInfo.NotOpenBankAppError -> {
                        // A NotOpenBankAppError dispatches OnClickAnotherBankFromError instead of
                        // closing, so the error flow continues from here.
                        action(SbpAction.OnClickAnotherBankFromError)
                    }
                }
            },
            state = ActionButtonStates.Enabled,
            mode = ActionButtonModes.Soft(typeHeightButton = TypeHeightButton.L),
        )
        // This spacer adds to the 16dp bottom padding, giving 32dp below the button in total.
        Spacer(modifier = Modifier.size(16.dp))
    }
}
