/*
 * Context helpers that check whether notifications can be posted, hide the keyboard, and launch
 * the map and barcode scanner screens.
 */
package ru.renrevo.app.core.extension

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import maps.MapUriFactory
import ru.renrevo.app.ui.catalog.search.ScanBarcodeActivity

val Context.canPostNotifications: Boolean
    get() {
        // On Android 13 and later the runtime POST_NOTIFICATIONS grant decides. Earlier versions
        // have no such permission, so the app-level notification setting is checked.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) ==
                PackageManager.PERMISSION_GRANTED
        } else {
            NotificationManagerCompat.from(this).areNotificationsEnabled()
        }
    }

fun Context.hideKeyboard(view: View) {
    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // A flags value of 0 adds no hide conditions; the view only supplies the window token.
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}

fun Context.openMap(lat: Double, lng: Double, address: String) {
    val uri = MapUriFactory.create(lat, lng, address)
    val intent = Intent(Intent.ACTION_VIEW, uri)
    // Any launch failure, such as no app handling the map URI, is swallowed, so the call then does
    // nothing.
    try {
        startActivity(intent)
    } catch (_: Exception) {
    }
}

fun Context.openBarcodeScanner() {
    startActivity(Intent(this, ScanBarcodeActivity::class.java))
}
