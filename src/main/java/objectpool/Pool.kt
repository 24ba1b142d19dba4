/*
 * Contract for pools that hand out and take back instances.
 */
package objectpool

interface Pool<T : Any> {
    fun release(instance: T): Boolean
    fun acquire(): T?
}
