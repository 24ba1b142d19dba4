/*
 * Holds a lazy-list header item and a preview for SelectorListRegion as properties of one object.
 */
package ru.renrevo.app.ui.regions.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.preview.MiscSamples

internal object ComposableSingletonsSelectorListRegion {
  // Header item of the region list: warning followed by a spacer
  val warningHeaderItem: @Composable LazyItemScope.() -> Unit = {
    WarningChangeRegion()
    Spacer(Modifier.height(8.dp))
  }

  /**
   * Uses sample regions, the value 1 and an ignored two-argument callback, so taps do nothing.
   */
  val selectorListPreview: @Composable () -> Unit = {
    SelectorListRegion(MiscSamples.regions(), 1, { _, _ -> })
  }
}
