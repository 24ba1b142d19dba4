/*
 * Supplies the top bar icon, tinted medium gray, as content for a Box.
 */
package ru.renrevo.app.ui.profile.settings.limit

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import ru.renrevo.app.R
import ru.renrevo.common.ui.core.mediumGray

/**
 * A null contentDescription marks the image as decorative, so accessibility services skip it.
 */
internal val TopBarIcon: @Composable BoxScope.() -> Unit = {
    Image(
        painter = painterResource(R.drawable.ic_top_bar),
        contentDescription = null,
        colorFilter = ColorFilter.tint(mediumGray)
    )
}
