package ru.renrevo.app.ui.catalog.newfilter

import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

/**
 * One shared row wrapper around the inner text field.
 */
internal object ComposableSingletonsFilterItemPropertiesSoloRangeBottomSheet {
    // Row wrapping the inner text field, vertically centered
    @JvmField
    val lambda1: @Composable (@Composable () -> Unit) -> Unit = { innerTextField ->
        Row(verticalAlignment = Alignment.CenterVertically) { innerTextField() }
    }
}
