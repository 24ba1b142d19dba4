/*
 * Index function that reads the element at the index, throwing when out of range, and then always
 * returns null.
 */
package ru.renrevo.app.ui.basket.setup

// region ItemsIndexedLookup
class ItemsIndexedLookup(private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
// endregion
