package ru.renrevo.app.ui.basket.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.renrevo.common.ui.core.subBackgroundColor2

/** Grey shape that stands in for a widget picture while it loads. */
@Composable
fun Shimmer(modifier: Modifier = Modifier) {
    Box(modifier.background(subBackgroundColor2()))
}

/** Small spinner shown while a widget picture loads. */
@Composable
fun Loader() {
    CircularProgressIndicator(Modifier.size(24.dp))
}
