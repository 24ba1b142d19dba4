/*
 * Activity result contract that opens ChangePhoneActivity with an intent carrying no extras; the
 * Unit input is ignored and the result parses to Unit.
 */
package ru.renrevo.app.ui.profile.phone

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class ChangePhoneContract: ActivityResultContract<Unit, Unit>() {

    override fun createIntent(context: Context, input: Unit): Intent {
        return Intent(context, ChangePhoneActivity::class.java)
    }

    override fun parseResult(resultCode: Int, intent: Intent?) {
        handleResult(resultCode, intent)
    }

    fun handleResult(resultCode: Int, intent: Intent?) {
    }
}
