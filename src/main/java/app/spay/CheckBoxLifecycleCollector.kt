/*
 * Collects the flow into a CheckBoxCollector over the bindings only while the owner is at least in
 * the given state, restarting collection each time it returns there.
 */
package app.spay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.LifecycleOwner
import spay.sdk.ui.CheckBoxBindings
import spay.sdk.ui.CheckBoxCollector
import kotlinx.coroutines.flow.Flow

public class CheckBoxLifecycleCollector(
    val owner: LifecycleOwner,
    val state: Lifecycle.State,
    val flow: Flow<Any?>,
    val action: CheckBoxBindings,
) {
    suspend fun run() {
        owner.repeatOnLifecycle(state) {
            flow.collect(CheckBoxCollector(action))
        }
    }
}
