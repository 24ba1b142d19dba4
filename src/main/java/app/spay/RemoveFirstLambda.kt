/*
 * Coroutine block that drops the current first item from holder.items by reassigning its value;
 * first() throws when that value is empty.
 */
package app.spay

import core.ItemsHolder
import kotlinx.coroutines.CoroutineScope

class RemoveFirstLambda(
    private val holder: ItemsHolder
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val items = holder.items
        items.value = items.value - holder.items.value.first()
    }
}
