/*
 * Ties card-flow collection to the owner's lifecycle. Collection starts each time the lifecycle
 * reaches minState and is cancelled when the lifecycle drops below it.
 */
package app.spay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import core.LifecycleHost
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * Синхронизирует сбор потока с жизненным циклом [lifecycleOwner].
 */
class LifecycleFlowCollector4(
    private val lifecycleOwner: LifecycleHost,
    private val minState: Lifecycle.State,
    private val flow: Flow<Any?>,
    private val target: LifecycleHost,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // repeatOnLifecycle suspends until the lifecycle is destroyed. Each restart builds a new
        // CardFlowCollectAction in the repeat block's scope.
        lifecycleOwner.repeatOnLifecycle(minState) {
            CardFlowCollectAction(flow, target).invoke(this)
        }
    }
}
