/*
 * A no-argument callback that clears the view model's loading flag when invoked.
 */
package app.spay

import spay.sdk.ui.LoadingViewModel

class LoadingResetAction(
  private val viewModel: LoadingViewModel,
) : () -> Unit {

  override fun invoke() {
    viewModel.isLoading.value = false
  }
}
