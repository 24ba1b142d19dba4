/*
 * Loads a value from the owner's repository with LoadStateAction on the IO dispatcher, then stores
 * it in the owner's value state.
 */
package app.spay

import spay.sdk.ui.StateHolder2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StateValueUpdater(
    private val owner: StateHolder2
) {
    suspend fun update() {
        val holder = owner.valueState
        val source = owner.repository
        val action = LoadStateAction(source)
        // The assignment below runs after withContext returns; if the action throws, the state
        // keeps its old value.
        val result = withContext(Dispatchers.IO, action)
        holder.value = result
    }
}
