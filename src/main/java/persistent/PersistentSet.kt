package persistent

/**
 * A set pattern persistent collection.
 *
 * A persistent set does not contain duplicate elements.
 */
public interface PersistentSet<out E> : ImmutableSet<E>, ImmutableCollection<E> {
    /**
     * Returns a persistent set containing all elements of the original set and then the given [element].
     */
    public fun add(element: @UnsafeVariance E): PersistentSet<E>

    /**
     * Returns a persistent set containing all elements except the element equal to the [element].
     *
     * If there is no equal element in the persistent set, the set remains unchanged.
     */
    public fun remove(element: @UnsafeVariance E): PersistentSet<E>
}
