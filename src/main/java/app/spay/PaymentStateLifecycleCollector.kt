package app.spay

import spay.sdk.ui.AppSettings
import spay.sdk.ui.FragmentLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

class PaymentStateLifecycleCollector(
    private val owner: FragmentLifecycleOwner,
    private val minState: Lifecycle.State,
    private val flow: Flow<Any?>,
    private val collector: AppSettings,
) {
    suspend fun start() {
        // Collection starts each time the owner reaches minState, stops below it, and suspends
        // until destroyed.
        owner.repeatOnLifecycle(minState, PaymentStateCollectBody(flow, null, collector))
    }
}
