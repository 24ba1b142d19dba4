/*
 * Starts the view model holder and suspends until its start call returns.
 */
package app.spay

import spay.sdk.ui.ViewModelHolder

suspend fun startViewModel(holder: ViewModelHolder) {
	holder.start()
}
