package ru.renrevo.app.ui.order.details

import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable

internal class OrderDetailsSnackbarHost {
  @Composable
  fun render(snackbarHostState: SnackbarHostState, ) {
    // Every snackbar this host shows is drawn by OrderDetailsSnackbar, so it gets the AppColors
    // styling from that renderer.
    SnackbarHost(snackbarHostState, snackbar = ComposableSingletonsOrderDetailsFragmentKt.snackbar)
  }

  companion object {
    val instance: OrderDetailsSnackbarHost =
        OrderDetailsSnackbarHost()
  }
}
