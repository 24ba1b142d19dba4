/*
 * Shows a 48 dp circular progress indicator centred in a box that fills all the space it is given.
 */
package ru.renrevo.app.ui.regions.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun ProgressLoading() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // Padding comes before size, so the indicator stays 48 dp and the 16 dp is added outside
        // it.
        CircularProgressIndicator(
            modifier = Modifier
                .padding(vertical = 16.dp)
                .size(48.dp)
        )
    }
}
