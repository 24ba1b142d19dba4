package ui

import android.content.Context
import androidx.security.crypto.MasterKey

/** The context and master key the SDK's encrypted preferences are opened with; a key the keystore refuses is kept as the failure. */
class SecurePrefsHolder(val context: Context) {
    val masterKey: Result<MasterKey> = runCatching {
        MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build()
    }
}
