/*
 * Registers the fragment's sensor listener for its sensor when invoked; nothing is registered if
 * sensorManager is null.
 */
package app.spay

import spay.sdk.ui.SdkFlowBottomSheetDialogFragment
import ui.SensorListenerImpl

class SensorRegistrationAction(private val holder: SdkFlowBottomSheetDialogFragment) : Function0<Unit> {
    override fun invoke() {
        holder.sensorManager?.registerListener(
            holder.sensorListener.value as SensorListenerImpl,
            holder.sensor,
            2,
        )
    }
}
