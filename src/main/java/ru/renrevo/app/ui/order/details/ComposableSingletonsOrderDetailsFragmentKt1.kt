package ru.renrevo.app.ui.order.details

import androidx.compose.material.Snackbar
import androidx.compose.material.SnackbarData
import androidx.compose.runtime.Composable
import ru.renrevo.common.ui.core.AppColors

internal class ComposableSingletonsOrderDetailsFragmentKt1 {
  @Composable
  fun render(data: SnackbarData, ) {
    // All three colours come from AppColors rather than Material defaults, including the action
    // button colour.
    Snackbar(data, backgroundColor = AppColors.snackbarBackground(), contentColor = AppColors.snackbarContent(),
        actionColor = AppColors.snackbarAction())
  }

  companion object {
    val instance: ComposableSingletonsOrderDetailsFragmentKt1 =
        ComposableSingletonsOrderDetailsFragmentKt1()
  }
}
