/*
 * Lists three states a button can take: enabled, disabled or gone.
 */
package ru.renrevo.app.utils.enums

enum class ButtonState {
    ENABLED, DISABLED, GONE
}
