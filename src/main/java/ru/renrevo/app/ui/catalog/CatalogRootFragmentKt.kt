/*
 * Exposes one composable lambda that draws the catalog root icon, for any caller that takes an
 * icon as a slot.
 */
package ru.renrevo.app.ui.catalog

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import resources.Drawables
import ru.renrevo.common.ui.core.AppColors

object CatalogRootFragmentKt {

    /**
     * Draws the icon at 24 dp with the app's icon tint; the null content description keeps
     * accessibility services from announcing it.
     */
    val iconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(id = Drawables.catalog_root_icon),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = AppColors.iconTint()
        )
    }

}
