/*
 * Orders transaction names as text. Both arguments are cast to String.
 */
package ru.renrevo.app.ui.history.purchases.filters.list

class TransactionComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues(
        a as String,
        b as String
    )
}
