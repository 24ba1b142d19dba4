/*
 * Sort options for product lists, each paired with a Russian display title.
 */
package ru.renrevo.core.model.product

import java.util.Locale

enum class ProductSort(val localizedTitle: String) {
    POPULAR("По рейтингу покупок"),
    CHEAP("Сначала недорогие"),
    EXPENSIVE("Сначала дорогие"),
    ALPHABET("По алфавиту"),
    NEWS("Новинка"),
    HITS("Хит");

    /**
     * Gives the constant name in lowercase, such as "cheap" for CHEAP, using the default locale.
     */
    override fun toString(): String {
        return super.toString().lowercase(Locale.getDefault())
    }
}
