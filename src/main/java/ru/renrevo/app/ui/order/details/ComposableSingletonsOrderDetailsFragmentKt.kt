package ru.renrevo.app.ui.order.details

import androidx.compose.material.SnackbarData
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable

/**
 * snackbarHost draws the host and hands it snackbar, so changing snackbar changes every snackbar
 * shown here.
 */
object ComposableSingletonsOrderDetailsFragmentKt {
  val snackbar: @Composable (SnackbarData) -> Unit = { data ->
    OrderDetailsSnackbar.instance.render(data)
  }

  val snackbarHost: @Composable (SnackbarHostState) -> Unit = { snackbarHostState ->
    OrderDetailsSnackbarHost.instance.render(snackbarHostState)
  }
}
