/*
 * Wraps the map address picker screen as an activity result contract: the caller passes an address
 * and a show-change flag, and gets back the possibly edited address and the flag.
 */
package ru.renrevo.app.ui.delivery.address

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import ru.renrevo.core.model.user.UserAddress

class SelectAddressMapContract : ActivityResultContract<Pair<UserAddress, Boolean>, Pair<UserAddress?, Boolean?>>() {

    /**
     * Both values go in as extras under the same keys that parseResult reads back.
     */
    override fun createIntent(context: Context, input: Pair<UserAddress, Boolean>) = Intent(context, SelectAddressMapActivity::class.java)
        .putExtra("EXTRA_ADDRESS", input.first)
        .putExtra("EXTRA_SHOW_CHANGE_ADDRESS", input.second)

    override fun parseResult(resultCode: Int, intent: Intent?): Pair<UserAddress?, Boolean?> {
        return if (resultCode == Activity.RESULT_OK) {
            // A missing extra, or one that is not a UserAddress, gives null rather than throwing.
            Pair(
                first = intent?.getSerializableExtra("EXTRA_ADDRESS") as? UserAddress,
                second = intent?.getBooleanExtra("EXTRA_SHOW_CHANGE_ADDRESS", false)
            )
        } else {
            // On cancel or any non-OK code the address is null but the flag is still read; the
            // flag is null only when no Intent came back.
            Pair(null, intent?.getBooleanExtra("EXTRA_SHOW_CHANGE_ADDRESS", false))
        }
    }
}
