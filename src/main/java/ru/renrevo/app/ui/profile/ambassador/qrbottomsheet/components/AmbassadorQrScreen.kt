/*
 * Lays out the QR sheet as one centered column with 16dp padding: a title bar with a close action,
 * an optional QR image, a description and a full-width action button. All text and callbacks come
 * from the caller, so the composable keeps no state of its own.
 */
package ru.renrevo.app.ui.profile.ambassador.qrbottomsheet.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.renrevo.common.ui.basecompose.func.ActionButtonModes
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.ActionButtonWithStates
import ru.renrevo.common.ui.basecompose.func.TopBarBottomSheet
import ru.renrevo.common.ui.basecompose.func.TypeHeightButton
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.getStyleText

@Composable
fun AmbassadorQrScreen(
    titleBottomSheet: String,
    description: String,
    bitmap: State<ImageBitmap>?,
    buttonText: String,
    onClick: () -> Unit,
    onClickClose: () -> Unit
) {

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        TopBarBottomSheet(
            text = titleBottomSheet,
            clickClose = onClickClose
        )

        Spacer(modifier = Modifier.size(32.dp))

        // When bitmap is null, the image and its 8dp spacer are skipped, and the description
        // follows the 32dp spacer directly; reading value here also recomposes the screen if the
        // state changes.
        if (bitmap?.value != null) {

            Image(
                bitmap = bitmap.value,
                modifier = Modifier.size(250.dp),
                contentDescription = null,
            )

            Spacer(modifier = Modifier.size(8.dp))
        }

        Text(
            text = description,
            style = getStyleText(TextSize.Custom(16.sp)),
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.size(32.dp))

        // Always enabled; the button is at least 48dp tall and fills the column width.
        ActionButtonWithStates(
            modifier = Modifier
                .heightIn(min = 48.dp)
                .fillMaxWidth(),
            text = buttonText,
            onClick = { onClick.invoke() },
            state = ActionButtonStates.Enabled,
            mode = ActionButtonModes.Green(TypeHeightButton.NULL),
        )

        Spacer(modifier = Modifier.size(16.dp))
    }
}
