/*
 * Holds one immutable snapshot of the settings screen. It records overall loading and error flags,
 * the debit limit text and the user's first name. Each toggle has its current value plus its own
 * in-progress flag. New states are built with `copy`, and `isAnyLoading` folds the five loading
 * flags into one answer.
 */
package ru.renrevo.app.ui.profile.settings

import ru.renrevo.core.model.user.Theme

data class SettingsState(
    val loading: Boolean = false,
    val error: Boolean = false,
    val debitLimitCount: String? = null,
    val firstName: String = "",
    val fastLaunchApp: Boolean = false,
    val loadingFastLaunchApp: Boolean = false,
    val gridCatalogMode: Boolean? = null,
    val loadingGridCatalogMode: Boolean = false,
    val theme: Theme = Theme.SystemLight,
    val isSystemTheme: Boolean = false,
    val loadingTheme: Boolean = false,
    val systemTheme: Boolean = false,
    val loadingSystemTheme: Boolean = false
) {
    // True while any part of the settings screen is loading
    fun isAnyLoading(): Boolean =
        loading || loadingFastLaunchApp || loadingGridCatalogMode || loadingTheme || loadingSystemTheme

    override fun toString(): String =
        "SettingsStates(loading=$loading, error=$error, debitLimitCount=$debitLimitCount, firstName=$firstName" +
            ", fastLaunchApp=$fastLaunchApp, loadingFastLaunchApp=$loadingFastLaunchApp, gridCatalogMode=$gridCatalogMode" +
            ", loadingGridCatalogMode=$loadingGridCatalogMode, theme=$theme, isSystemTheme=$isSystemTheme, loadingTheme=$loadingTheme" +
            ", systemTheme=$systemTheme, loadingSystemTheme=$loadingSystemTheme)"
}
