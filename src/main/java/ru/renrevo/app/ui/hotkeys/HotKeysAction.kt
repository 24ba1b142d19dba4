/*
 * Defines the actions the hot key screens can emit; the only one here closes hot key settings.
 */
package ru.renrevo.app.ui.hotkeys

sealed interface HotKeysAction {
    object CloseHotKeySettings : HotKeysAction {
        /**
         * Any instance of this object type counts as equal, and the hash code is a fixed constant
         * to match.
         */
        override fun equals(other: Any?): Boolean {
            return this === other || other is CloseHotKeySettings
        }

        override fun hashCode(): Int {
            return 1684882189
        }

        override fun toString(): String {
            return "CloseHotKeySettingsFragment"
        }
    }
}
