package ru.renrevo.app.ui.catalog.newfilter

import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

/**
 * Two row wrappers, each built once and reused. lambda1 and lambda2 have identical bodies, so a
 * change to one usually belongs in the other too.
 */
internal object ComposableSingletonsFilterItemPropertiesRangeBottomSheet {
    // Row wrapping the inner text field, vertically centered
    @JvmField
    val lambda1: @Composable (@Composable () -> Unit) -> Unit = { innerTextField ->
        Row(verticalAlignment = Alignment.CenterVertically) { innerTextField() }
    }

    @JvmField
    val lambda2: @Composable (@Composable () -> Unit) -> Unit = { innerTextField ->
        Row(verticalAlignment = Alignment.CenterVertically) { innerTextField() }
    }
}
