/*
 * Defines the closed set of user actions on the settings screen. The debit limit and code
 * protection rows are plain singletons with no data. Fast launch, grid catalog mode, theme and
 * system theme are data classes that carry the toggle's new value. Because the class is sealed, a
 * `when` over these subclasses can be exhaustive without an else branch.
 */
package ru.renrevo.app.ui.profile.settings

sealed class SettingsClickAction {
    /**
     * The `equals` and `toString` overrides make this singleton behave like a value, and its
     * printed label differs from the class name.
     */
    object DebitLimitClick : SettingsClickAction() {
        override fun equals(other: Any?): Boolean =
            other is DebitLimitClick

        // Fixed hash, independent of instance identity
        override fun hashCode(): Int =
            -2027883729

        override fun toString(): String =
            "OnClickDebitLimit"
    }

    object CodeProtectClick : SettingsClickAction() {
        override fun equals(other: Any?): Boolean =
            other is CodeProtectClick

        // Fixed hash, independent of instance identity
        override fun hashCode(): Int =
            -1395993822

        override fun toString(): String =
            "OnClickCodeProtect"
    }

    /**
     * The `select` field holds the requested toggle state, and the generated `equals` and
     * `hashCode` depend only on that field.
     */
    data class FastAppLaunchClick(val select: Boolean) : SettingsClickAction() {
        override fun toString(): String =
            "OnClickFastAppLaunch(select=$select)"
    }

    data class GridCatalogModeClick(val select: Boolean) : SettingsClickAction() {
        override fun toString(): String =
            "OnClickGridCatalogMode(select=$select)"
    }

    data class ThemeClick(val select: Boolean) : SettingsClickAction() {
        override fun toString(): String =
            "OnClickTheme(select=$select)"
    }

    data class SystemThemeClick(val systemTheme: Boolean) : SettingsClickAction() {
        override fun toString(): String =
            "OnClickSystemTheme(systemTheme=$systemTheme)"
    }
}
