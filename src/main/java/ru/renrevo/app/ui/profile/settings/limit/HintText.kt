/*
 * Provides a small hint text for the limit screen, built to be shown and hidden with animation.
 */
package ru.renrevo.app.ui.profile.settings.limit

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.renrevo.app.R
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.getStyleText

/**
 * The AnimatedVisibilityScope receiver means callers pass this as AnimatedVisibility content.
 * Padding sets it 8dp from the top and 12dp from the start, and the text is drawn at 12sp.
 */
internal val HintText: @Composable AnimatedVisibilityScope.() -> Unit = {
    Text(
        modifier = Modifier.padding(top = 8.dp, start = 12.dp),
        style = getStyleText(
            TextSize.TextSizeS(12.sp)
        ),
        text = stringResource(R.string.set_limit_hint)
    )
}
