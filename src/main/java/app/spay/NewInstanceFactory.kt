/*
 * Singleton factory that builds a fresh SdkState on every invoke.
 */
package app.spay

import spay.sdk.ui.SdkState

object NewInstanceFactory : Function0<SdkState> {
    override fun invoke(): SdkState = SdkState()
}
