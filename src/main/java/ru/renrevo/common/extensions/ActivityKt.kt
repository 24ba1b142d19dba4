/*
 * Opens links and shows custom snackbars from an Activity. openLink tries the Telegram app for
 * t.me links and otherwise falls back to a generic VIEW intent. If either launch throws, it
 * reports the message through snackBar with an info icon. snackBar builds a Material Snackbar on
 * the content view and replaces its default children with an inflated layout. That layout's
 * ComposeView renders SnackBarRenreVo inside RenreVoTheme, and the snackbar is anchored to
 * ViewProvider.view when the activity implements ViewProvider.
 */
package ru.renrevo.common.extensions

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.core.view.ViewCompat
import com.google.android.material.snackbar.Snackbar
import ru.renrevo.common.res.AppColors
import drawables.AppDrawables
import ru.renrevo.common.res.AppIds
import commonres.CommonStringRes
import viewtypes.DelegateViewTypes
import ru.renrevo.common.ui.basecompose.func.SnackBarRenreVo
import ru.renrevo.common.ui.core.RenreVoTheme
import ru.renrevo.common.ui.core.amber

/**
 * When no message is passed, the default is read from string resources on each call.
 */
fun Activity.openLink(link: String, message: String = getString(CommonStringRes.defaultErrorMessage)) {
    try {
        val uri = Uri.parse(link)
        var intent: Intent? = null
        when {
            // Telegram links open in the Telegram app when it is installed
            link.contains("https://t.me") -> {
                // getLaunchIntentForPackage returns null when the package is not installed, so
                // intent stays null and the generic fallback below runs.
                intent = this
                    .packageManager
                    .getLaunchIntentForPackage("org.telegram.messenger")
                intent?.let {
                    it.setAction(Intent.ACTION_VIEW)
                    it.setData(uri)
                    it.setPackage("org.telegram.messenger")
                    startActivity(it)
                }
            }
        }

        // This runs for every non-t.me link, and for t.me links when Telegram is missing.
        if (intent == null) startActivity(Intent(Intent.ACTION_VIEW, uri))
    } catch (e: Exception) {
        // Exceptions from parsing or startActivity, such as ActivityNotFoundException when no app
        // handles the URI, become a snackbar instead of propagating.
        snackBar(
            icon = {
                Icon(
                    painter = painterResource(AppDrawables.infoIcon),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = amber
                )
            },
            msg = message
        )
    }
}

fun Activity.snackBar(
    icon: @Composable (() -> Unit)? = null,
    msg: String,
    action: String? = null,
    clickAction: (() -> Unit)? = null,
    orientationHorizontal: Boolean? = true,
    duration: Int = Snackbar.LENGTH_LONG,
) {
    val view = findViewById<View>(android.R.id.content)!!
    // The text is empty because the default snackbar children are removed and replaced below.
    val snackbar = Snackbar.make(view, "", duration)
    val snackbarView = LayoutInflater.from(this).inflate(DelegateViewTypes.snackBarLayout, null)
    // Padding, children, background tint and elevation are cleared so only the inflated layout
    // shows.
    snackbar.view.setPadding(0, 0, 0, 0)
    (snackbar.view as ViewGroup).removeAllViews()
    (snackbar.view as ViewGroup).addView(snackbarView)
    snackbar.view.setBackgroundColor(baseContext.resources.getColor(AppColors.snackBarBackground))
    snackbar.view.setBackgroundTintMode(null)
    ViewCompat.setElevation(snackbar.view, 0f)
    // If the layout has no view with this id, setContent is skipped and the snackbar appears
    // without content.
    val composeView = snackbarView.findViewById<ComposeView>(AppIds.snackBarCompose)
    composeView?.setContent {
        RenreVoTheme {
            SnackBarRenreVo(
                icon = {
                    icon?.invoke()
                },
                msg = msg,
                action = action,
                clickAction = clickAction,
                orientationHorizontal = orientationHorizontal
            )
        }
    }
    // Anchoring places the snackbar above the provided view rather than at the bottom of the
    // content.
    if (this is ViewProvider)
        (this as ViewProvider?)?.view?.let { snackbar.setAnchorView(it) }

    snackbar.show()
}
