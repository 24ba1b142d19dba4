package ru.renrevo.app.ui.order.details

import androidx.compose.material.SnackbarData
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable

/**
 * lambda2 draws the host and hands it lambda1, so changing lambda1 changes every snackbar shown
 * here.
 */
object ComposableSingletonsOrderDetailsFragmentKt {
  val lambda1: @Composable (SnackbarData) -> Unit = { data ->
    OrderDetailsSnackbar.instance.render(data)
  }

  val lambda2: @Composable (SnackbarHostState) -> Unit = { snackbarHostState ->
    OrderDetailsSnackbarHost.instance.render(snackbarHostState)
  }
}
