/*
 * Unregisters the fragment's sensor listener when invoked. If sensorManager is null, nothing
 * happens; the listener value must be a SensorListener, or the cast throws.
 */
package app.spay

import spay.sdk.ui.SdkFlowBottomSheetDialogFragment
import ui.SensorListener

class UnregisterSensorLambda(private val handler: SdkFlowBottomSheetDialogFragment) :
    Function0<Unit> {
    override fun invoke() {
        val sensorManager = this.handler.sensorManager

        if (sensorManager != null) {
            sensorManager.unregisterListener(
                this.handler.sensorListener.value as SensorListener
            )
        }
    }
}
