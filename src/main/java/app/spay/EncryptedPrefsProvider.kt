/*
 * Opens encrypted SharedPreferences from the holder's context and master key each time it is
 * invoked, encrypting keys with AES256-SIV and values with AES256-GCM.
 */
package app.spay

import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import ui.SecurePrefsHolder

class EncryptedPrefsProvider(
    private val holder: SecurePrefsHolder
) : Function0<SharedPreferences> {
    override fun invoke(): SharedPreferences {
        // The file name is the package name with "at_store" appended directly, and getOrThrow
        // throws if the master key result holds a failure.
        return EncryptedSharedPreferences.create(
            holder.context,
            holder.context.packageName + "at_store",
            holder.masterKey.getOrThrow(),
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }
}
