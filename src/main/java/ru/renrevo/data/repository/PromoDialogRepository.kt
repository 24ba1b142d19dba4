/*
 * Reports a closed promo dialog to the server in the background, sending its id as alertId
 * together with the close type.
 */
package ru.renrevo.data.repository

import app.analytics.ErrorHandler
import app.api.DialogResultListener
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.renrevo.data.network.api.ApiPromoDialog

@Singleton
class PromoDialogRepository @Inject constructor(
    private val api: ApiPromoDialog,
    private val scope: CoroutineScope,
    private val errorHandler: ErrorHandler
) : DialogResultListener {

    override fun onDialogClosed(dialogId: Int, closeType: String) {
        // Launched in the injected scope, so the caller returns at once; failures reach the error
        // handler, whose callback here is empty.
        scope.launch(errorHandler.exceptionHandler {
            //error message ignored
        }) {
            api.readPromoDialog(
                createJsonBody("alertId" to dialogId, "closeType" to closeType)
            )
        }
    }
}
