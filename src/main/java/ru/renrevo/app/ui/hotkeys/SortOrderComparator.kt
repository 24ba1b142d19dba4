/*
 * Orders hot keys by ascending userSort; compareValues places any null values first.
 */
package ru.renrevo.app.ui.hotkeys

import ru.renrevo.app.ui.hotkeys.components.ItemHotKeyUi

class SortOrderComparator : Comparator<ItemHotKeyUi> {
    override fun compare(o1: ItemHotKeyUi, o2: ItemHotKeyUi): Int = compareValues(o1.userSort, o2.userSort)
}
