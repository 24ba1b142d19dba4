/*
 * Draws one Material Snackbar for the given SnackbarData, coloured from AppColors for the
 * background, text and action button. The message and action label come from data.
 */
package ru.renrevo.app.ui.order.details

import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarData
import androidx.compose.runtime.Composable
import ru.renrevo.common.ui.core.AppColors

internal class OrderDetailsSnackbar {
  @Composable
  fun render(data: SnackbarData, ) {
    Snackbar(data, backgroundColor = AppColors.snackbarBackground(), contentColor = AppColors.snackbarContent(),
        actionColor = AppColors.snackbarAction())
  }

  companion object {
    val instance: OrderDetailsSnackbar =
        OrderDetailsSnackbar()
  }
}
