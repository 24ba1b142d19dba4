package app.spay

import kotlinx.coroutines.Dispatchers
import spay.sdk.ui.AuthEmitter
import spay.sdk.ui.AuthHandler

suspend fun EmitLambda(owner: AuthHandler, emitter: AuthEmitter) {
    // Dispatchers.IO is evaluated afresh on each call.
    owner.authCollector.emit(emitter, Dispatchers.IO)
}
