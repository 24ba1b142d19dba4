package objectpool

/**
 * Synchronized pool of objects.
 *
 * @param T The pooled type.
 */
open class SynchronizedSimplePool<T : Any>(maxPoolSize: Int) : SimplePool<T>(maxPoolSize) {
    /**
     * Lock used to synchronize operations.
     */
    private val lock = Any()

    override fun release(instance: T): Boolean {
        // One lock covers the duplicate check and the insert, so two threads cannot both store one
        // instance.
        synchronized(lock) {
            return super.release(instance)
        }
    }

    override fun acquire(): T? {
        synchronized(lock) {
            return super.acquire()
        }
    }
}
