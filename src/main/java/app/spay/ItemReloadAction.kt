/*
 * Suspend action run with a coroutine scope that calls reloader.reload once per invocation.
 */
package app.spay

import kotlinx.coroutines.CoroutineScope
import ui.ItemReloader

class ItemReloadAction(private val reloader: ItemReloader) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        reloader.reload()
    }
}
