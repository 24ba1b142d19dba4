package ru.renrevo.app.ui.main.rateApp

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import commonres.CommonStringRes
import app.res.DrawableIds
import app.res.MainResourceIds
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.DialogBottomSheetRender

@Composable
fun RateAppBottom(
    onClickRate: () -> Unit,
    onClickLater: () -> Unit

) {
    // Button 1 rates the app and button 2 postpones. Dismissing the sheet counts as postponing.
    // The title is empty, so the heading carries the text.
    DialogBottomSheetRender(
        title = "",
        heading = stringResource(MainResourceIds.rate_app_title),
        description = stringResource(MainResourceIds.rate_app_description),
        icon = DrawableIds.ic_rate_app,
        additionalMessageText = stringResource(
            MainResourceIds.rate_app_button
        ),
        onButton1Clicked = onClickRate,
        onButton2Clicked = onClickLater,
        button2Text = stringResource(CommonStringRes.later),
        analyticsEventState = remember { mutableStateOf(ActionButtonStates.Enabled) },
        onDismissRequest = onClickLater
    )
}
