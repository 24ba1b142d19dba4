/*
 * Immutable button state that exposes a title and one availability flag derived from three private
 * inputs.
 */
package ru.renrevo.app.ui.basket.assemblysettings.components

import ru.renrevo.core.model.ssg.SsgMode

data class ButtonAssemblyPreferencesState(
    val title: String = "Настроить Ешь скорее",
    private val openedByUser: Boolean = false,
    private val isSsgExists: Boolean = false,
    private val ssgMode: SsgMode? = null,
) {
    /**
     * False under the defaults; it needs isSsgExists true, mode CUSTOMIZE_PRODUCTS and
     * openedByUser false.
     */
    val isCustomizeAvailable: Boolean
        get() = isSsgExists &&
                ssgMode == SsgMode.CUSTOMIZE_PRODUCTS &&
                !openedByUser
}
