package app.spay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import spay.sdk.ui.BnplFragment
import spay.sdk.ui.CheckBoxBindings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class RepeatOnLifecycleLambda(
    private val owner: BnplFragment,
    private val minState: Lifecycle.State,
    private val flow: Flow<Any?>,
    private val observer: CheckBoxBindings
) : suspend (CoroutineScope) -> Unit {
    /**
     * The ContextHolder block restarts each time owner reaches minState and is cancelled below it;
     * suspends until owner is destroyed.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        owner.repeatOnLifecycle(minState, ContextHolder(flow, observer))
    }
}
