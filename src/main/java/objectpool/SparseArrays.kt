package objectpool

import android.util.LongSparseArray
import kotlin.collections.LongIterator

/**
 * Returns an iterator over the keys of [array].
 *
 * @param array the LongSparseArray whose keys are iterated
 * @return the iterator of keys
 */
fun <T> keyIterator(array: LongSparseArray<T>): LongIterator {
    return object : LongIterator() {
        private var index = 0
        override fun hasNext(): Boolean {
            // Size is read on each call, so entries added or removed mid-iteration change which
            // keys follow.
            return index < array.size()
        }

        override fun nextLong(): Long {
            // Keys arrive in ascending order, as LongSparseArray keeps them sorted.
            val key = array.keyAt(index)
            index++
            return key
        }
    }
}
