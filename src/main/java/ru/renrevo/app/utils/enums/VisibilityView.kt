/*
 * Pairs show and hide with float values 1 and 0.
 */
package ru.renrevo.app.utils.enums

enum class VisibilityView(val value: Float) {
    SHOW(1f),
    HIDE(0f)
}
