package ru.renrevo.app.ui.basket.remainsall.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.renrevo.common.ui.core.subBackgroundColor

/**
 * The plain 56dp tile a product image shows while it loads or when it fails to load.
 */
@Composable
fun SmallPlaceholder() {
    Box(
        modifier = Modifier
            .size(56.dp)
            .background(subBackgroundColor(), RoundedCornerShape(8.dp))
    )
}
