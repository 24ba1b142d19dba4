/*
 * Activity helpers for reading the display size, opening the app's system settings page, styling
 * the status bar and showing snackbar messages. makeStatusBarTransparent relies on setWindowFlag
 * to clear the translucent-status flag. showFailure turns a Failure into text and passes it to the
 * deprecated showSnackBar, which wraps the common snackBar and adds an optional tinted icon.
 */
package ru.renrevo.app.core.extension

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.res.AppResources
import commonres.CommonStringRes
import ru.renrevo.common.extensions.snackBar
import ru.renrevo.common.ui.core.criticalSupportColor
import ru.renrevo.core.model.error.ApiFailure
import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.error.NetworkFailure
import ru.renrevo.data.models.error.tryToExtractErrorMsg

fun Activity.getScreenSize(): Rect {
    // getRectSize fills the passed Rect in place rather than returning one.
    val display = windowManager.defaultDisplay
    val size = Rect()
    display.getRectSize(size)
    return size
}

fun Activity.openAppSettings() {
    val intent = Intent().apply {
        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        // A package URI carrying this app's own package name makes the settings screen open on
        // this app's details page.
        data = Uri.fromParts("package", packageName, null)
    }
    startActivity(intent)
}

@Suppress("unused")
fun AppCompatActivity.setStatusBarColor2(@ColorInt color: Int) {
    window.statusBarColor = color
}

fun AppCompatActivity.makeStatusBarTransparent() {
    // The layout flags let content draw under the status bar while keeping insets stable. The
    // translucent flag is cleared because, while it is set, statusBarColor is not applied.
    window.decorView.systemUiVisibility =
        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false)
    window.statusBarColor = Color.TRANSPARENT
}

fun AppCompatActivity.setWindowFlag(bits: Int, on: Boolean) {
    val win = window
    val winParams = win.attributes
    // Example: flags 0b0110 with bits 0b0100 and on=false gives 0b0110 and 0b1011 = 0b0010, and
    // on=true ORs the bits in. The attributes are assigned back so that the window applies the
    // change.
    if (on) {
        winParams.flags = winParams.flags or bits
    } else {
        winParams.flags = winParams.flags and bits.inv()
    }
    win.attributes = winParams
}

@Deprecated("Use snackBar")
fun Activity.showSnackBar(
    @DrawableRes iconId: Int? = null,
    msg: String,
    action: String? = null,
    clickAction: (() -> Unit)? = null,
    duration: Int = 0,
) {
    snackBar(
        icon = iconId?.let {
            {
                Icon(
                    painter = painterResource(id = it),
                    contentDescription = null,
                    modifier = Modifier
                        .size(24.dp),
                    tint = criticalSupportColor()
                )
            }
        },
        msg = msg,
        action = action,
        clickAction = clickAction,
        duration = duration
    )
}

fun Activity.showFailure(failure: Failure?) {
    // An ApiFailure with no extractable message falls back to defaultError, the same as a null
    // failure or any other type. A NetworkFailure always gets networkError.
    val message = when (failure) {
        is ApiFailure -> failure.tryToExtractErrorMsg()
            ?: getString(CommonStringRes.defaultError)
        is NetworkFailure -> getString(AppResources.networkError)
        else -> getString(CommonStringRes.defaultError)
    }
    showSnackBar(msg = message)
}
