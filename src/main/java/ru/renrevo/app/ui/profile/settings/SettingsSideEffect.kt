/*
 * Lists the one-off effects the settings screen reacts to: an error snackbar carrying a `Failure`,
 * opening the set-limit activity, opening the protect-code fragment, sending catalog analytics
 * with a flag, and switching to a given `Theme`. The hierarchy is sealed, so handlers can match
 * every case. The two objects carry no data, and each data class compares only by its single
 * property.
 */
package ru.renrevo.app.ui.profile.settings

import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.user.Theme

sealed class SettingsSideEffect {
    /**
     * The `toString` output embeds the `Failure`'s own `toString`.
     */
    data class ShowErrorSnackBarEffect(val error: Failure) : SettingsSideEffect() {
        override fun toString(): String =
            "ShowErrorSnackBar(error=$error)"
    }

    object OpenSetLimitActivityEffect : SettingsSideEffect() {
        override fun equals(other: Any?): Boolean =
            other is OpenSetLimitActivityEffect

        // Fixed hash, independent of instance identity
        override fun hashCode(): Int =
            1194318200

        override fun toString(): String =
            "OpenSetLimitActivity"
    }

    object OpenProtectCodeFragmentEffect : SettingsSideEffect() {
        override fun equals(other: Any?): Boolean =
            other is OpenProtectCodeFragmentEffect

        // Fixed hash, independent of instance identity
        override fun hashCode(): Int =
            122971327

        override fun toString(): String =
            "OpenShowProtectCodeFragment"
    }

    data class SendCatalogAnalyticsEffect(val select: Boolean) : SettingsSideEffect() {
        override fun toString(): String =
            "SendCatalogAnalytics(select=$select)"
    }

    data class ChangeThemeEffect(val theme: Theme) : SettingsSideEffect() {
        override fun toString(): String =
            "ChangeTheme(theme=$theme)"
    }
}
