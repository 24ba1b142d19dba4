package app.spay

import kotlinx.coroutines.X_2
import spay.sdk.ui.AuthEmitter
import spay.sdk.ui.AuthHandler

suspend fun EmitLambda(owner: AuthHandler, emitter: AuthEmitter) {
    // X_2.b() is evaluated afresh on each call.
    owner.authCollector.emit(emitter, X_2.b())
}
