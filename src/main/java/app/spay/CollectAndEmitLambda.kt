/*
 * Collects the flow into a CachedParameter built for the owner, suspending until the flow
 * completes.
 */
package app.spay

import core.CachedParameter
import spay.sdk.ui.FlowRepository
import kotlinx.coroutines.flow.Flow

public suspend fun collectAndEmit(`$this`: Flow<Any?>, owner: FlowRepository) {
    `$this`.collect(CachedParameter(owner))
}
