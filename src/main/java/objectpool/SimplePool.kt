package objectpool

/**
 * Simple (non synchronized) pool of objects.
 *
 * @param T The pooled type.
 */
open class SimplePool<T : Any>(maxPoolSize: Int) : Pool<T> {
    private val pool: Array<T?>
    private var poolSize: Int = 0

    /**
     * Creates a new instance.
     *
     * @param maxPoolSize The max pool size.
     */
    init {
        // Zero or negative sizes throw IllegalArgumentException.
        require(!(maxPoolSize <= 0)) { "The max pool size must be > 0" }
        // Generic arrays cannot be created directly, hence the unchecked cast.
        pool = arrayOfNulls<Any?>(maxPoolSize) as Array<T?>
    }

    /**
     * Returns whether an instance is in the pool, i.e. `true` if in the pool.
     *
     * @param instance The instance to check.
     * @return True if in the pool.
     */
    private fun contains(instance: T): Boolean {
        val count = poolSize
        for (i in 0 until count) {
            // Identity compare: an equal but distinct object does not count as pooled.
            if (pool[i] === instance) {
                return true
            }
        }
        return false
    }

    override fun release(instance: T): Boolean {
        // Releasing twice throws IllegalStateException. The scan is linear in poolSize.
        check(!contains(instance)) { "Already in the pool!" }
        // When full, the instance is not stored and stays with the caller.
        if (poolSize < pool.size) {
            pool[poolSize] = instance
            poolSize++
            return true
        }
        return false
    }

    @Suppress("UNCHECKED_CAST")
    override fun acquire(): T? {
        if (poolSize > 0) {
            val lastPooledIdx = poolSize - 1
            val instance = pool[lastPooledIdx]
            // Clears the slot so the pool no longer references a handed-out object. Order is
            // last-in, first-out.
            pool[lastPooledIdx] = null
            poolSize--
            return instance as T
        }
        return null
    }
}
