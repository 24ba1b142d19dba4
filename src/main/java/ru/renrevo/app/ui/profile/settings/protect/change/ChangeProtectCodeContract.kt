/*
 * Activity result contract that opens ChangeProtectCodeActivity with no input. parseResult ignores
 * the result code and intent, so callers only learn that the activity has closed.
 */
package ru.renrevo.app.ui.profile.settings.protect.change

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class ChangeProtectCodeContract : ActivityResultContract<Unit, Unit>() {

    override fun createIntent(context: Context, input: Unit) =
        Intent(context, ChangeProtectCodeActivity::class.java)

    override fun parseResult(resultCode: Int, intent: Intent?) {

    }
}
