package ru.renrevo.app.ui.order.modals.canaddtoorder

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.renrevo.common.extensions.toSpanned
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.ActionButtonText
import ru.renrevo.common.ui.basecompose.func.TopBarBottomSheet
import ru.renrevo.common.ui.basecompose.func.renderHtmlText
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.common.ui.core.mediumGray

/**
 * Two choices are offered: onClick continues with an add-on to the current order, onClickNew
 * starts a new one. onClickClose comes from the top bar.
 */
@Composable
private fun CanAddToOrderModal(title: String, description: String, onClickClose: () -> Unit, onClick: () -> Unit, onClickNew: () -> Unit) {
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.Top
    ) {
        TopBarBottomSheet(title = title, onClickClose = { onClickClose() })
        Spacer(modifier = Modifier.height(32.dp))
        // The description is converted with toSpanned and rendered as HTML, so markup in it
        // formats the text instead of showing as tags.
        renderHtmlText(
            htmlText = description.toSpanned(),
            fontSize = 16f
        )
        Spacer(modifier = Modifier.height(24.dp))
        // remember keeps one state object across recompositions. ActionButtonText gets the
        // MutableState itself, not a snapshot value.
        val actionButtonState = remember { mutableStateOf(ActionButtonStates.Enabled) }
        ActionButtonText(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp),
            btnText = "Оформить дозаказ",
            state = actionButtonState,
            onClick = { onClick() }
        )
        Spacer(modifier = Modifier.height(8.dp))
        // Order matters here. clip comes before clickable so the press ripple stays inside the
        // rounded border. clickable comes before wrapContentWidth, so the whole full-width 48dp
        // box responds to taps while the text sits centred.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp)
                .border(
                    border = BorderStroke(
                        width = 1.dp, color = mediumGray
                    ),
                    shape = RoundedCornerShape(12.dp)
                )
                .clip(shape = RoundedCornerShape(12.dp))
                .clickable { onClickNew() }
                .wrapContentWidth(align = Alignment.CenterHorizontally),
            text = "Новый заказ",
            textAlign = TextAlign.Center,
            style = getStyleText(TextSize.Custom(16.sp))
        )
        Spacer(modifier = Modifier.height(24.dp))
    }
}
