package payments.domain.usecases.paymentmethod

import android.content.Context
import android.content.pm.PackageManager

/**
 * Tells whether an app with the given package name is installed on the device.
 */
object AppInstallChecker {
    fun isAppInstalled(packageName: String, context: Context): Boolean = try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
