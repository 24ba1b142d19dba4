/*
 * Holds one composable lambda that draws the region icon at 24 dp tinted medium gray, stored once
 * so its getter hands out that single instance.
 */
package ru.renrevo.app.ui.regions

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.res.DrawableIds
import ru.renrevo.common.ui.core.mediumGray

internal object ComposableSingletons {
    internal object SelectedRegionsFragmentKt {
        private var lambda1: @Composable () -> Unit =
            {
                Icon(painterResource(DrawableIds.regionIcon), null, Modifier.size(24.dp), tint = mediumGray)
            }
        /**
         * Returns the same stored lambda on every call.
         */
        internal fun getLambda1(): @Composable () -> Unit {
            return lambda1
        }

}
}
