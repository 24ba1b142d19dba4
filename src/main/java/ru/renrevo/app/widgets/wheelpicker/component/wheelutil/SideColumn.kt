/*
 * Sets the direction calculateTranslationX shifts items; CENTER keeps them unshifted.
 */
package ru.renrevo.app.widgets.wheelpicker.component.wheelutil

enum class SideColumn {
    LEFT,
    RIGHT,
    CENTER,
}
