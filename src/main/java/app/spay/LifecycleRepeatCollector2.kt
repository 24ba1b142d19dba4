package app.spay

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import spay.sdk.ui.BnplFragment
import spay.sdk.ui.CheckBoxBindings
import kotlinx.coroutines.flow.Flow

public class LifecycleRepeatCollector2(
    val owner: BnplFragment,
    val state: Lifecycle.State,
    val flow: Flow<Any?>,
    val action: CheckBoxBindings,
) {
    suspend fun run() {
        // repeatOnLifecycle restarts the task whenever owner reaches state and cancels it below
        // state.
        owner.repeatOnLifecycle(state) {
            LifecycleRepeatTask(flow, action).run()
        }
    }
}
