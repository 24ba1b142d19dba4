/*
 * Enumerates five navigation bar entries, with ordinals in declaration order.
 */
package ru.renrevo.common.di

enum class TypeNavBar {
    MAIN, CATALOG, STOCK, BASKET, PROFILE
}
