/*
 * Lays out the card details sheet in Compose as one centered, vertically scrollable column. The
 * column holds a titled header with a close action, the QR bitmap, a caption with the formatted
 * card number, and a close button. The header's close action and the bottom button both call the
 * same onClickClose callback. The image reads bitmap.value, so assigning a new bitmap to that
 * state recomposes the image.
 */
@file:JvmName("CardDetailsBottomSheetKt")

package ru.renrevo.app.ui.cards.mycards.giftCardDetails

import app.res.MainResourceIds
import commonres.CommonStringRes
import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.renrevo.common.ui.basecompose.func.ActionButtonModes
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.ActionButtonWithStates
import ru.renrevo.common.ui.basecompose.func.TitleBottomSheet
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.core.model.user.Card

/**
 * The bitmap is fitted into a fixed 250 dp square with the default content scaling, so a
 * non-square bitmap leaves empty bands.
 */
@Composable
fun CardDetails(
    card: Card,
    bitmap: MutableState<Bitmap>,
    onClickClose: () -> Unit
) {
    // Because every child has a fixed size, scrolling is what keeps the close button reachable
    // when the sheet is shorter than the column.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TitleBottomSheet(
            modifier = Modifier
                .padding(16.dp),
            title = stringResource(MainResourceIds.cardDetailsTitle),
            onClose = onClickClose
        )
        Spacer(
            modifier = Modifier.size(16.dp)
        )
        // With a null contentDescription, accessibility services skip the QR image, and the card
        // number text below is the readable form.
        Image(
            bitmap = bitmap.value.asImageBitmap(),
            contentDescription = null,
            modifier = Modifier
                .size(250.dp)
        )
        Spacer(
            modifier = Modifier.size(24.dp)
        )
        Text(
            text = stringResource(MainResourceIds.cardNumberCaption),
            style = getStyleText(TextSize.TextSizeY(12.sp))
        )
        Spacer(
            modifier = Modifier.size(8.dp)
        )
        // The number is shown as cardInCorrectFormat exactly as stored, while the QR carries the
        // masked string the caller passed in.
        Text(
            text = card.cardInCorrectFormat,
            style = getStyleText(TextSize.TextSizeY(20.sp))
        )
        Spacer(
            modifier = Modifier.size(64.dp)
        )
        // The state is remembered as Enabled and nothing here changes it, so the button stays
        // clickable.
        ActionButtonWithStates(
            text = stringResource(CommonStringRes.close),
            onClick = onClickClose,
            state = remember { ActionButtonStates.Enabled },
            mode = ActionButtonModes.Green()
        )
        // The bottom spacer keeps the close button clear of the sheet's lower edge once scrolled
        // to the end.
        Spacer(
            modifier = Modifier.size(32.dp)
        )
    }
}
