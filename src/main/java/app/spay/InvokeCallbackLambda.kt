/*
 * Runs the view model's stored suspending callback if there is one; a missing holder or a holder
 * without a callback makes this a no-op.
 */
package app.spay

import spay.sdk.ui.BnplErrorViewModel

public suspend fun invokeCallback(viewModel: BnplErrorViewModel) {
    val parcelable = viewModel.callbackHolder
    if (parcelable != null) {
        val callback = parcelable.callback
        if (callback != null) {
            callback.invoke()
        }
    }
}
