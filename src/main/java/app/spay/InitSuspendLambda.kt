/*
 * Coroutine block that ignores its scope and just runs owner.initialize().
 */
package app.spay

import core.InitService
import kotlinx.coroutines.CoroutineScope

class InitSuspendLambda(
    private val owner: InitService
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        owner.initialize()
    }
}
