package ru.renrevo.app.ui.common.photo

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import drawables.AppDrawables
import ru.renrevo.common.ui.core.IconTint

/**
 * Иконка слайдера фотографий
 */
internal val PhotoSliderIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(AppDrawables.sliderIcon),
        contentDescription = null,
        modifier = Modifier,
        tint = IconTint
    )
}
