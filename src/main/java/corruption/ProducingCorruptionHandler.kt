/*
 * Supplies replacement data when a DataStore file is found corrupt.
 */
package corruption

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.CorruptionHandler
import java.io.IOException

internal class ProducingCorruptionHandler<T>(
    private val produceNewData: (CorruptionException) -> T
) : CorruptionHandler<T> {
    /**
     * The callback's return value is what DataStore uses in place of the corrupt data.
     */
    @Throws(IOException::class)
    override suspend fun handleCorruption(ex: CorruptionException): T = produceNewData(ex)
}
