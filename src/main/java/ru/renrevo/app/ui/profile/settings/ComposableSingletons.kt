/*
 * Keeps the settings screen's section-title list items and a preview as static lambda fields, so
 * every use shares one instance. Each title item runs in a LazyItemScope.
 */
package ru.renrevo.app.ui.profile.settings

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import app.res.AppResources

object ComposableSingletons {
  object SettingsScreenKt {

    /**
     * Only this first title is drawn without a divider. The other three pass withDivider = true.
     */
    @JvmField
    var firstSectionTitleItem: @Composable LazyItemScope.() -> Unit = {
      SettingsSectionTitle(AppResources.firstSectionTitle)
    }

    @JvmField
    var secondSectionTitleItem: @Composable LazyItemScope.() -> Unit = {
      SettingsSectionTitle(AppResources.secondSectionTitle, withDivider = true)
    }

    @JvmField
    var thirdSectionTitleItem: @Composable LazyItemScope.() -> Unit = {
      SettingsSectionTitle(AppResources.thirdSectionTitle, withDivider = true)
    }

    @JvmField
    var fourthSectionTitleItem: @Composable LazyItemScope.() -> Unit = {
      SettingsSectionTitle(AppResources.fourthSectionTitle, withDivider = true)
    }

    /**
     * Renders SettingsScreenContent with a loaded, error-free state, a no-op callback and zero
     * padding on all sides.
     */
    @JvmField
    var settingsScreenPreview: @Composable () -> Unit = {
      SettingsScreenContent(
          SettingsState(loading = false, error = false, debitLimitCount = "10 000"),
          {},
          PaddingValues(0.dp, 0.dp, 0.dp, 0.dp)
      )
    }
  }
}
