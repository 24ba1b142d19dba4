/*
 * Draws a 40 dp rounded filter button with a count badge in its top-end corner. Tapping it runs a
 * FilterBackAction on the given sheet.
 */
package ru.renrevo.app.ui.basket.basketSetup

import ru.renrevo.app.ui.basket.setup.BasketSetupBottomSheet
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import resources.Drawables
import ru.renrevo.common.ui.core.AppColors
import ru.renrevo.app.widgets.compose.RedDotCount
import ru.renrevo.app.ui.basket.setup.FilterBackAction

internal class AnimatedBadge(
    private val sheet: BasketSetupBottomSheet,
    private val count: State<Int>
) {
    /**
     * Declared on AnimatedVisibilityScope, so it can only be called from animated visibility
     * content.
     */
    @Composable
    fun AnimatedVisibilityScope.AnimatedBadgeContent() {
        Box(contentAlignment = Alignment.TopStart, modifier = Modifier.size(40.dp)) {
            // Modifier order matters here. Clipping before clickable keeps the touch ripple inside
            // the rounded shape. Padding after clickable keeps the whole 40 dp square tappable
            // while the icon is inset by 10 dp.
            Icon(
                painter = painterResource(id = Drawables.ic_filter),
                contentDescription = null,
                modifier = Modifier
                    .size(40.dp)
                    .background(color = AppColors.buttonBackground(), shape = RoundedCornerShape(12.dp))
                    .clip(shape = RoundedCornerShape(12.dp))
                    .clickable(onClick = FilterBackAction(sheet))
                    .padding(10.dp),
                tint = AppColors.iconTint()
            )
            Box(modifier = Modifier.align(Alignment.TopEnd)) {
                // Reading count.value here subscribes this composition, so a new count recomposes
                // the badge.
                RedDotCount(count.value)
            }
        }
    }
}
