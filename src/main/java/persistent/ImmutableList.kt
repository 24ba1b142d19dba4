/*
 * Gives immutable lists a default subList returning a view that reads elements from the source
 * list by offset rather than copying them.
 */
package persistent

/**
 * A generic read-only immutable collection of elements (a list).
 */
public interface ImmutableList<out E> : List<E>, ImmutableCollection<E> {
    override fun subList(fromIndex: Int, toIndex: Int): ImmutableList<E> =
        SubList(this, fromIndex, toIndex)

    private class SubList<E>(
        private val source: ImmutableList<E>,
        private val fromIndex: Int,
        private val toIndex: Int
    ) : AbstractList<E>(), ImmutableList<E> {
        override val size: Int

        init {
            y.d_2.c(fromIndex, toIndex, source.size)
            // For example, subList(2, 5) gives size 3.
            size = toIndex - fromIndex
        }

        override fun get(index: Int): E {
            y.d_2.a(index, size)
            return source[fromIndex + index]
        }

        override fun subList(fromIndex: Int, toIndex: Int): ImmutableList<E> {
            y.d_2.c(fromIndex, toIndex, size)
            // Offsets compose onto the same source: subList(1, 3) of a view starting at 2 becomes
            // range 3 until 5, avoiding nested wrappers.
            return SubList(source, this.fromIndex + fromIndex, this.fromIndex + toIndex)
        }
    }
}
