/*
 * Logs holder's try count, read at call time, under the ENCRYPT SP tag.
 */
package app.spay

import logging.AssemblyPreferencesAction
import spay.sdk.ui.TryCountState

class TryCountLogger(
    val holder: TryCountState
) : () -> Unit {
    override fun invoke() {
        val count = this.holder.count
        AssemblyPreferencesAction.tag("ENCRYPT SP").log("count of try : $count")
    }
}
