/*
 * Suspend action that releases the given OrderSource session through OrderSource.release when
 * invoked.
 */
package app.spay

import kotlinx.coroutines.CoroutineScope
import spay.sdk.ui.OrderSource

class ReleaseSessionAction(private val session: OrderSource) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        OrderSource.release(session)
    }
}
