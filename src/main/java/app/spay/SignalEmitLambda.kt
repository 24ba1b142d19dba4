/*
 * Casts the emitter's tag to SdkReducerImpl and dispatches SdkAction to it.
 */
package app.spay

import spay.sdk.ui.SdkAction
import spay.sdk.ui.SdkReducerImpl
import spay.sdk.ui.SignalEmitter

fun SignalEmitLambda(emitter: SignalEmitter) {
    (emitter.tag as SdkReducerImpl).handleAction(SdkAction)
}
