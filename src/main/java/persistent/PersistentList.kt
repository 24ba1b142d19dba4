package persistent

/**
 * Persistent analog of the [kotlin.collections.MutableList] interface.
 *
 * Persistent list always preserves the order of elements and can contain duplicated elements.
 * Mutation operations on the persistent list return a new persistent list that contains modifications.
 * It does not change the original persistent list.
 */
public interface PersistentList<out E> : ImmutableList<E>, ImmutableCollection<E> {
    /**
     * Returns a persistent list containing all elements of the original list except the element at the given [index].
     */
    public fun removeAt(index: Int): PersistentList<E>

    /**
     * Returns a persistent list containing all elements of the original list except those matching the given [predicate].
     */
    public fun removeWhere(predicate: (E) -> Boolean): PersistentList<E>

    /**
     * Returns a persistent list containing all elements of the original list and then the given [element] inserted to the given [index].
     */
    public fun add(index: Int, element: @UnsafeVariance E): PersistentList<E>

    /**
     * Returns a persistent list containing all elements of the original collection and then the given [element].
     */
    public fun add(element: @UnsafeVariance E): PersistentList<E>

    /**
     * Returns a persistent list containing all elements of the original collection and then all elements of the given [elements] collection.
     */
    public fun addAll(elements: Collection<@UnsafeVariance E>): PersistentList<E>

    /**
     * Creates a builder that can be used to mutate the elements of this persistent list.
     */
    public fun builder(): Builder<@UnsafeVariance E>

    /**
     * Returns a persistent list containing all elements except the first element equal to the given [element].
     *
     * If there is no equal element in the persistent list, the list remains unchanged.
     */
    public fun remove(element: @UnsafeVariance E): PersistentList<@UnsafeVariance E>

    /**
     * Returns a persistent list containing all elements except elements equal to the elements of the given [elements] collection.
     */
    public fun removeAll(elements: Collection<@UnsafeVariance E>): PersistentList<E>

    /**
     * Returns a persistent list containing all original elements and replacing the element at the given [index] with a new [element].
     */
    public fun set(index: Int, element: @UnsafeVariance E): PersistentList<E>

    /**
     * Builder interface for persistent lists.
     *
     * Elements can be added to this builder using the standard [MutableList] interface. The persistent list will be resulted after calling the [build] method.
     */
    public interface Builder<E> : MutableList<E> {
        /**
         * Builds a persistent list with the current elements in the builder.
         */
        public fun build(): PersistentList<E>
    }
}
