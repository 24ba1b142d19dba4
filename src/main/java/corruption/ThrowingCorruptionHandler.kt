/*
 * Rethrows the corruption exception unchanged instead of producing replacement data.
 */
package corruption

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.CorruptionHandler

internal class ThrowingCorruptionHandler<T> : CorruptionHandler<T> {
    /**
     * The caller receives the original exception, with its message and cause.
     */
    @Suppress("ThrowingExceptionsWithoutMessageOrCause")
    @Throws(CorruptionException::class)
    override suspend fun handleCorruption(ex: CorruptionException): T = throw ex
}
