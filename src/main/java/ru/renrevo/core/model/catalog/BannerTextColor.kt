/*
 * Lists the two text colour choices a banner can carry.
 */
package ru.renrevo.core.model.catalog

enum class BannerTextColor {
    light,
    dark
}
