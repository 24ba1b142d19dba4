/*
 * Enum with two constants, Short and Long, and no fields or behaviour.
 */
package ru.renrevo.app.ui.catalog.product.carousel

enum class ProductShortItemMode {
    Short, Long
}
