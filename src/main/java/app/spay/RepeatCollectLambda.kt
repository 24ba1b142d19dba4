package app.spay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import spay.sdk.ui.LifecycleOwnerBase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class RepeatCollectLambda(
    private val owner: LifecycleOwnerBase,
    private val minState: Lifecycle.State,
    private val flow: Flow<Any?>,
    private val collector: LifecycleOwnerBase
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Collection restarts each time owner re-enters minState and is cancelled when it drops
        // below; suspends until owner is destroyed.
        owner.repeatOnLifecycle(minState, CollectSuspendLambda(flow, collector))
    }
}
