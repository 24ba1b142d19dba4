/*
 * Context extensions that align the resources' night-mode flag with AppCompat's chosen mode and
 * open the store page for com.renrevo.app. The dark-mode function edits a copy of the current
 * Configuration and writes it back into the same Resources. The store functions launch a VIEW
 * intent and swallow most launch failures.
 */
package ru.renrevo.common.extensions

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat.startActivity

fun Context.toggleDarkMode() {
    // Bring the resources' night mode in line with AppCompat's default night mode when they differ.
    val previousConfig = resources.configuration
    val currentNightMode = previousConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK
    val defaultNightMode = AppCompatDelegate.getDefaultNightMode()

    // Only an explicit AppCompat YES or NO that contradicts the resources changes anything;
    // follow-system and other modes give null. Other uiMode bits survive: 0x11 (TYPE_NORMAL |
    // NIGHT_NO) with default YES becomes 0x20 or (0x11 and 0x30.inv()) = 0x21.
    val newNightMode = when {
        currentNightMode == Configuration.UI_MODE_NIGHT_NO &&
                defaultNightMode == AppCompatDelegate.MODE_NIGHT_YES ->
            Configuration.UI_MODE_NIGHT_YES or (previousConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK.inv())
        currentNightMode == Configuration.UI_MODE_NIGHT_YES &&
                defaultNightMode == AppCompatDelegate.MODE_NIGHT_NO ->
            Configuration.UI_MODE_NIGHT_NO or (previousConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK.inv())
        else -> null
    }

    if (newNightMode != null) {
        val newConfig = Configuration(previousConfig)
        newConfig.uiMode = newNightMode
        resources.updateConfiguration(newConfig, resources.displayMetrics)
    }
}

fun Context.openStoreListing() {
    val storeUri =
        Uri.parse("https://play.google.com/store/apps/details?id=com.renrevo.app")

    // Any exception, including a missing handler, is swallowed, and the call then does nothing.
    try {
        startActivity(
            this,
            Intent(Intent.ACTION_VIEW, storeUri),
            null
        )
    } catch (_: Exception) {}
}

fun Context.openAppStore(flavourVersion: String) {
    try {
        val url: String =
            if (flavourVersion == "hms")
                "market://details?id=com.renrevo.app"
            else
                "https://play.google.com/store/apps/details?id=com.renrevo.app"

        // This is Context's own one-argument startActivity, not the imported three-argument helper
        // used above.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    } catch (_: ActivityNotFoundException) {
        // When no app handles the first URL, this retries with the web URL; an exception from the
        // retry is not covered by the Throwable clause and reaches the caller.
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("https://play.google.com/store/apps/details?id=com.renrevo.app")
        )
        startActivity(intent)
    } catch (_: Throwable) {
    }
}
