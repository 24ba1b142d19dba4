/*
 * Lays out the content of the nearest-store sheet as one centered column: a top bar, an image, a
 * title, an explanation and two stacked buttons. Holds no logic of its own. "Нет" calls
 * onClickCancel and "Да, вернуть" calls onClickConfirm, so the caller decides what each answer
 * does.
 */
package ru.renrevo.app.ui.basket.modal.neareststore

import app.res.DrawableIds
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.renrevo.common.ui.basecompose.func.ActionButtonModes
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.ActionButtonText
import ru.renrevo.common.ui.basecompose.func.TopBarBottomSheet
import ru.renrevo.common.ui.basecompose.func.TypeHeightButton
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.getStyleText

@Composable
internal fun NearestStoreChangesModal(
    onClickConfirm: () -> Unit,
    onClickCancel: () -> Unit,
) {
    // The column fills the width and centers its children, so the title and the image stay
    // centered.
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier.fillMaxWidth(),
    ) {
        // clickClose is an empty lambda, so the top bar's close control does nothing here. Only
        // the two buttons and the dialog itself can close the sheet.
        TopBarBottomSheet(
            modifier = Modifier
                .padding(top = 8.dp),
            text = null,
            clickClose = {},
        )
        Spacer(modifier = Modifier.size(16.dp))
        Image(
            painter = painterResource(DrawableIds.nearestStoreImage),
            contentDescription = null,
        )
        Spacer(modifier = Modifier.size(16.dp))
        Text(
            modifier = Modifier.padding(horizontal = 16.dp),
            text = "Вернуть ближайший магазин?",
            overflow = TextOverflow.Ellipsis,
            style = getStyleText(TextSize.Heading(20.sp))
        )
        Spacer(modifier = Modifier.size(8.dp))
        // The body text sets a center alignment for its own lines. The title has no textAlign, so
        // it uses the default alignment from its style.
        Text(
            modifier = Modifier.padding(horizontal = 16.dp),
            text = "Сейчас для заказа выбран магазин, который находится дальше. Ближе есть другой ЛучМаркет, доставка из которого будет быстрее. Хотите выбрать его для заказа?",
            style = getStyleText(TextSize.Body(16.sp)),
            textAlign = TextAlign.Center,
        )
        Spacer(modifier = Modifier.size(32.dp))
        ActionButtonText(
            modifier = Modifier
                .heightIn(min = 48.dp)
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            state = remember { mutableStateOf(ActionButtonStates.Enabled) },
            mode = ActionButtonModes.Soft(TypeHeightButton.L),
            text = "Нет",
            onClick = onClickCancel,
        )
        Spacer(modifier = Modifier.size(8.dp))
        // Confirm is placed last, at the bottom of the column, below the cancel button.
        ActionButtonText(
            modifier = Modifier
                .heightIn(min = 48.dp)
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            state = remember { mutableStateOf(ActionButtonStates.Enabled) },
            mode = ActionButtonModes.Green(TypeHeightButton.L),
            text = "Да, вернуть",
            onClick = onClickConfirm,
        )
        // Bottom spacing that keeps the last button away from the edge of the sheet.
        Spacer(modifier = Modifier.size(24.dp))
    }
}
