/*
 * Shows a fixed 48dp circular spinner, which AutoCompleteContent displays while suggestions
 * update.
 */
package ru.renrevo.app.ui.basket.newaddress.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun ProgressLoading() {
    // The box fills all the space the parent allows, and the spinner sits at its default top-start
    // position.
    Box(modifier = Modifier.fillMaxSize()) {
        CircularProgressIndicator(modifier = Modifier.padding(vertical = 16.dp).size(48.dp))
    }
}
