package ru.renrevo.app.ui.profile.settings.protect

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import resources.StringRes
import ru.renrevo.app.ui.profile.settings.SettingsSectionTitle

/**
 * Composable lambdas of the protection settings list held as single shared instances: the five
 * section headers and the preview.
 */
internal object ComposableSingletonsSettingsScreenKt {
    /** The first section header is the only one drawn without a divider above it. */
    val firstItemContent: @Composable LazyItemScope.() -> Unit = { SettingsSectionTitle(StringRes.firstSectionTitle) }

    val secondItemContent: @Composable LazyItemScope.() -> Unit = { SettingsSectionTitle(StringRes.secondSectionTitle, withDivider = true) }

    val thirdItemContent: @Composable LazyItemScope.() -> Unit = { SettingsSectionTitle(StringRes.thirdSectionTitle, withDivider = true) }

    val fourthItemContent: @Composable LazyItemScope.() -> Unit = { SettingsSectionTitle(StringRes.fourthSectionTitle, withDivider = true) }

    val fifthItemContent: @Composable LazyItemScope.() -> Unit = { SettingsSectionTitle(StringRes.fifthSectionTitle, withDivider = true) }

    /**
     * Renders SettingsScreen with fixed state: not loading, no error, failed authentication and
     * enabled, with zero padding. Every action is ignored, so interaction changes nothing.
     */
    val sixthContent: @Composable () -> Unit = {
        val state = SettingsState(isLoading = false, hasError = false, login = "10 000", failedAuth = true, isEnabled = true)
        SettingsScreen(state, {}, PaddingValues(0.dp, 0.dp, 0.dp, 0.dp))
    }
}
