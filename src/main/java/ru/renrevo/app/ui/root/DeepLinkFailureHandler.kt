/*
 * Passes a Failure to the error callback's handler first, then shows it through the activity's
 * showFailure extension.
 */
package ru.renrevo.app.ui.root

import app.callback.ErrorCallback
import ru.renrevo.app.core.extension.showFailure
import ru.renrevo.core.model.error.Failure

class DeepLinkFailureHandler(
    private val errorCallback: ErrorCallback,
    private val activity: RootActivity,
) {

    fun handleFailure(failure: Failure) {
        errorCallback.handler.invoke(failure)
        activity.showFailure(failure)
    }
}
