/*
 * Next-step outcome the assembly preferences sheet returns to its caller.
 */
package ru.renrevo.app.ui.basket.assemblysettings

enum class AssemblyPreferencesRequestModal {
    UPDATE_BASKET,
    NAVIGATE_CHECKOUT,
    NONE
}
