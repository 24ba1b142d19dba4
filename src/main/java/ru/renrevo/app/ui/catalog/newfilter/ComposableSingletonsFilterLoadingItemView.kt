package ru.renrevo.app.ui.catalog.newfilter

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.renrevo.common.ui.core.RenreVoTheme

/**
 * lambda1 builds the padded box around the loading shimmer, and lambda2 wraps lambda1 in
 * RenreVoTheme.
 */
internal object ComposableSingletonsFilterLoadingItemView {
    @JvmField
    val lambda1: @Composable () -> Unit = {
        // Box with top padding hosting the loading shimmer
        Box(Modifier.padding(top = 20.dp)) {
            filtersLoadingShimmer()
        }
    }

    @JvmField
    val lambda2: @Composable () -> Unit = {
        RenreVoTheme(content = lambda1)
    }
}
