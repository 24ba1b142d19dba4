/*
 * Starts ReplyActivity with the given Review under "EXTRA_REVIEW". parseResult ignores the result
 * code, so callers learn only that the activity returned.
 */
package ru.renrevo.app.ui.catalog.product.reviews.reply

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import ru.renrevo.core.model.review.Review

class ReplyContract : ActivityResultContract<Review, Unit>() {

    override fun createIntent(context: Context, input: Review): Intent {
        return Intent(context, ReplyActivity::class.java).putExtra("EXTRA_REVIEW", input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?) {
    }
}
