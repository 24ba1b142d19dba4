/*
 * Lays out the rate prompt by handing resource strings for the title, description and both button
 * labels, plus an image, to the shared DialogBottomSheetRender. The primary button calls
 * onClickRate. The secondary button and the close control both call onClickLater, so dismissing
 * with the close control counts as choosing later.
 */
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
    DialogBottomSheetRender(
        titleBottomSheet = "",
        title = stringResource(MainResourceIds.rate_app_title),
        description = stringResource(MainResourceIds.rate_app_description),
        drawableRes = DrawableIds.ic_rate_app,
        buttonText = stringResource(
            MainResourceIds.rate_app_button
        ),
        onClickButton = onClickRate,
        onClickSecondButton = onClickLater,
        buttonSecondText = stringResource(CommonStringRes.later),
        buttonStates = remember { mutableStateOf(ActionButtonStates.Enabled) },
        onClickClose = onClickLater
    )
}
