/*
 * Defines loading content for an AnimatedVisibility block of the type message modal. It is a
 * medium-gray circular progress indicator centred inside a padded column and row.
 */
package ru.renrevo.app.ui.more.feedback.typeMessage

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.renrevo.common.ui.core.getMediumGray

// Loading indicator content for an AnimatedVisibility block of the type message modal
internal val typeMessageLoadingIndicator: @Composable AnimatedVisibilityScope.() -> Unit = {
  Column(
      modifier = Modifier.padding(16.dp),
      verticalArrangement = Arrangement.Center,
      horizontalAlignment = Alignment.CenterHorizontally
  ) {
    // The row spans the full width with its own 8dp padding, so the spinner sits horizontally
    // centred within the column's 16dp padding.
    Row(
        modifier = Modifier.fillMaxWidth().padding(8.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
      // The spinner has no progress value, so it spins indefinitely while visible.
      CircularProgressIndicator(color = getMediumGray())
    }
  }
}
