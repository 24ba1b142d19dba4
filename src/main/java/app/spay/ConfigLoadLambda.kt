package app.spay

import kotlinx.coroutines.CoroutineDispatcher
import spay.sdk.ui.ConfigLoader
import spay.sdk.ui.RequestData

/** Loads the config for the request on the given dispatcher. */
suspend fun configLoadLambda(loader: ConfigLoader, request: RequestData, dispatcher: CoroutineDispatcher) {
    // Returns when load returns; exceptions from load propagate to the caller.
    loader.load(request, dispatcher)
}
