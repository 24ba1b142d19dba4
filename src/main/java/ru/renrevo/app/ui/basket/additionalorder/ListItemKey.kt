package ru.renrevo.app.ui.basket.additionalorder

/**
 * items[index] throws for an out-of-range index; otherwise the result is always null.
 */
class ListItemKey(private val items: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // the lookup only checks the index; no content type is given
        items[index]
        return null
    }
}
