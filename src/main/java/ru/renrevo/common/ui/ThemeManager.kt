/*
 * Maps between the app's Theme values and AppCompat's process-wide default night mode.
 * getCurrentTheme reads that mode and resolves follow-system and other modes into system variants
 * from the device's night configuration. applyTheme writes a new mode only when the requested
 * theme differs from that reading.
 */
package ru.renrevo.common.ui

import android.content.Context
import android.content.res.Configuration
import androidx.appcompat.app.AppCompatDelegate
import ru.renrevo.core.model.user.Theme

object ThemeManager {

    private fun applyNightMode(theme: Theme?) {
        when (theme) {
            Theme.Light -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            Theme.Dark -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            Theme.SystemLight, Theme.SystemDark -> AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            else -> {
            }
        }
    }

    /**
     * Runs the callback when light and dark differ or the settings theme is a system variant. For
     * example, device Light with settings Dark runs it, while Light with Light does not.
     */
    fun applyThemeIfChanged(themeOnDevice: Theme, themeInSettings: Theme, applyNewTheme: () -> Unit) {
        val isLightThemeOnDevice = themeOnDevice == Theme.Light || themeOnDevice == Theme.SystemLight
        val isLightThemeInSettings = themeInSettings == Theme.Light || themeInSettings == Theme.SystemLight
        val isSystemThemeInSettings = themeInSettings == Theme.SystemLight || themeInSettings == Theme.SystemDark
        val isOnDeviceChangedTheme = (isLightThemeOnDevice != isLightThemeInSettings) || isSystemThemeInSettings
        if (isOnDeviceChangedTheme) {
            applyNewTheme()
        }
    }

    fun isDarkTheme(context: Context) = getCurrentTheme(context).let { theme ->
        theme == Theme.Dark || theme == Theme.SystemDark
    }

    fun getCurrentTheme(context: Context): Theme = when (AppCompatDelegate.getDefaultNightMode()) {
        AppCompatDelegate.MODE_NIGHT_YES -> Theme.Dark
        AppCompatDelegate.MODE_NIGHT_NO -> Theme.Light
        else -> {
            when (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                Configuration.UI_MODE_NIGHT_YES -> Theme.SystemDark
                else -> Theme.SystemLight
            }
        }
    }

    fun applyTheme(theme: Theme?, context: Context) {
        // Both system variants map to follow-system, so passing SystemLight while SystemDark is
        // current sets the same mode again.
        if (getCurrentTheme(context) != theme) applyNightMode(theme)
    }
}
