/*
 * Turns a query into a phone-number web-authorization action, setting the loading flag first.
 */
package app.spay

import spay.sdk.ui.LoadingViewModel
import spay.sdk.ui.SdkReducerImpl
import spay.sdk.ui.StartWebAuthorizationWithPhoneNumber

class QueryChangeHandler(private val state: LoadingViewModel) : (String) -> Unit {
    override fun invoke(query: String) {
        state.isLoading.value = true
        (state.reducer as SdkReducerImpl).handleAction(StartWebAuthorizationWithPhoneNumber(query))
    }
}
