package app.spay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.LifecycleOwner
import spay.sdk.ui.CheckBoxBindings
import spay.sdk.ui.CheckBoxCollector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class RepeatOnLifecycleLambda(
    private val owner: LifecycleOwner,
    private val minState: Lifecycle.State,
    private val flow: Flow<Any?>,
    private val observer: CheckBoxBindings
) : suspend (CoroutineScope) -> Unit {
    /**
     * The block that sets the check box from flow restarts each time owner reaches minState and is cancelled below it;
     * suspends until owner is destroyed.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        owner.repeatOnLifecycle(minState) { flow.collect(CheckBoxCollector(observer)) }
    }
}
