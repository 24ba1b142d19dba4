/*
 * Holds one shared composable lambda that draws the basket icon at a fixed 24 dp size, tinted with
 * the app icon colour.
 */
package ru.renrevo.app.ui.basket

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import resources.Drawables

import ru.renrevo.common.ui.core.AppColors

object ComposableSingletonsBasketFragmentKt {

    /**
     * As a stored val, the same lambda instance is reused by every caller; the null
     * contentDescription marks the icon as decorative for accessibility.
     */
    internal val iconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(Drawables.basket_icon),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = AppColors.iconColor()
        )
    }
}
