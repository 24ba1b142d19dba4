/*
 * Lays out a region-selection bottom sheet: a centered title, caller-supplied content, a
 * full-width action button and a close icon in the top-right corner. A Box stacks the padded
 * Column and the icon, so the icon sits over the column's top edge. The button's state comes from
 * the caller as a shared MutableState, and both clicks are passed on to the caller's callbacks.
 */
package ru.renrevo.app.ui.regions.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import drawables.AppDrawables

import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.ActionButtonText
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.getStyleText

/**
 * Both callbacks default to doing nothing. The caller owns btnState, so changing its value from
 * outside recomposes the button.
 */
@Composable
fun BottomSheetSelectedRegion(
    titleBottomSheet: String,
    buttonText: String,
    btnState: MutableState<ActionButtonStates>,
    onClickButton: () -> Unit = { },
    onClickClose: () -> Unit = {  },
    content: @Composable ColumnScope.() -> Unit
) {
    // The Image is declared after the Column, so it is drawn above it and gets touches at the
    // top-right corner, beside the title.
    Box(
        modifier = Modifier
            .fillMaxWidth(),
        contentAlignment = Alignment.TopStart,
    ) {
        // контент
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // заголовок
            Text(
                text = titleBottomSheet,
                modifier = Modifier
                    .padding(top = 16.dp)
                    .align(Alignment.CenterHorizontally),
                style = getStyleText(TextSize.Custom(18.sp))
            )
            // пружина сверху
            Spacer(modifier = Modifier.height(16.dp))
            // контент
            content()
            // Keeps a fixed 24dp gap between whatever content() emits and the button.
            Spacer(modifier = Modifier.height(24.dp))
            // The whole MutableState is passed, not its value, so ActionButtonText can read it and
            // also write to it.
            ActionButtonText(
                text = buttonText,
                modifier = Modifier
                    .height(48.dp)
                    .fillMaxWidth(),
                onClick = { onClickButton() },
                state = btnState
            )
            // Bottom margin below the button, inside the sheet.
            Spacer(modifier = Modifier.height(32.dp))
        }
        // крестик
        Image(
            painter = painterResource(AppDrawables.ic_close),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 16.dp, end = 16.dp)
                .align(Alignment.TopEnd)
                .clickable { onClickClose() }
        )
    }
}
