/*
 * Two display modes, TABLE and INLINE, with no extra data.
 */
package ru.renrevo.core.model.catalog

enum class DisplayType {
    TABLE, INLINE
}
