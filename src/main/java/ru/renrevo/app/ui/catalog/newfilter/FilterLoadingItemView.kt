/*
 * Draws the loading placeholder for the filters: a padded column of six 40dp bars at full width,
 * each painted with the custom brush, which is given the host view's width.
 */
package ru.renrevo.app.ui.catalog.newfilter

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import ru.renrevo.common.extensions.customBrush

/**
 * Placeholder rows shown while the filters load: one shimmering bar per row.
 */
@Composable
fun filtersLoadingShimmer() {
    // The host view's width in pixels, read at composition and passed to every bar's brush.
    val width = LocalView.current.width.toFloat()
    Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
        repeat(6) {
            Box(Modifier.fillMaxWidth().padding(vertical = 8.dp).height(40.dp).customBrush(width))
        }
    }
}
