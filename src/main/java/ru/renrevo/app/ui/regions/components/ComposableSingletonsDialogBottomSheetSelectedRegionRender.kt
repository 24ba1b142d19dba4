/*
 * Holds composable lambdas as properties of one object: a centered progress spinner for the region
 * bottom sheet, and three previews of DialogBottomSheetSelectedRegionRender. The previews share
 * the same title and button text and pass four no-op callbacks, so they show only layout and
 * state.
 */
package ru.renrevo.app.ui.regions.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.renrevo.app.ui.regions.RegionsState
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.core.model.region.Region

internal object ComposableSingletonsDialogBottomSheetSelectedRegionRender {
  // Progress indicator centered in the bottom sheet while regions are loading
  val loadingContent: @Composable BoxScope.() -> Unit = {
    Box(Modifier.fillMaxSize(), Alignment.Center) {
      // Padding is applied before size, so the 48dp spinner takes 16 + 48 + 16 = 80dp of height.
      CircularProgressIndicator(Modifier.padding(vertical = 16.dp).size(48.dp))
    }
  }

  /**
   * A Success state with two regions and an Enabled button shows the normal ready sheet.
   */
  val enabledPreview: @Composable () -> Unit = {
    DialogBottomSheetSelectedRegionRender(
      "Выбор региона",
      "Выбрать",
      RegionsState.Success(
        listOf(
          Region(0, "Москва и область", null),
          Region(1, "Нижний Новгород и область", null)
        ),
        77,
        0
      ),
      ActionButtonStates.Enabled,
      {},
      {},
      {},
      {}
    )
  }

  /**
   * The data matches the enabled preview, so only the Loading button look differs.
   */
  val loadingButtonPreview: @Composable () -> Unit = {
    DialogBottomSheetSelectedRegionRender(
      "Выбор региона",
      "Выбрать",
      RegionsState.Success(
        listOf(
          Region(0, "Москва и область", null),
          Region(1, "Нижний Новгород и область", null)
        ),
        77,
        0
      ),
      ActionButtonStates.Loading,
      {},
      {},
      {},
      {}
    )
  }

  /**
   * With RegionsState.Loading no region list is supplied, and the button is also Loading.
   */
  val loadingStatePreview: @Composable () -> Unit = {
    DialogBottomSheetSelectedRegionRender(
      "Выбор региона",
      "Выбрать",
      RegionsState.Loading,
      ActionButtonStates.Loading,
      {},
      {},
      {},
      {}
    )
  }
}
