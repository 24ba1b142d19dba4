/*
 * Launches AddCollectionActivity with no input and turns its reply into an AddCollectionResult. A
 * non-OK result code, a missing intent, or a RESULT_COLLECTION extra of another type all come back
 * as null.
 */
package ru.renrevo.app.ui.favorites.add

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import ru.renrevo.core.model.favorites.AddCollectionResult

class AddCollectionContract : ActivityResultContract<Unit, AddCollectionResult?>() {

    override fun createIntent(context: Context, input: Unit): Intent =
        Intent(context, AddCollectionActivity::class.java)

    override fun parseResult(resultCode: Int, intent: Intent?): AddCollectionResult? =
        if (resultCode == Activity.RESULT_OK) {
            intent?.getSerializableExtra("RESULT_COLLECTION") as? AddCollectionResult
        } else {
            null
        }
}
