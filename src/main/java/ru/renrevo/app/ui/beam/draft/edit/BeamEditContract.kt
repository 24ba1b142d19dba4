/*
 * Launches BeamEditActivity with a BeamDraftState as an extra, and reads the activity's answer
 * back as a product list. The Activity Result API calls createIntent when the contract is launched
 * and parseResult when the activity finishes.
 */
package ru.renrevo.app.ui.beam.draft.edit

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

import ru.renrevo.core.model.beam.BeamDraftState
import ru.renrevo.core.model.product.Product

class BeamEditContract : ActivityResultContract<BeamDraftState, List<Product>?>() {

    companion object {
        private const val EXTRA_BEAM_STATE = "EXTRA_BEAM_STATE"
        private const val EXTRA_PRODUCTS = "EXTRA_PRODUCTS"
    }

    override fun createIntent(context: Context, input: BeamDraftState): Intent =
        Intent(context, BeamEditActivity::class.java)
            .putExtra(EXTRA_BEAM_STATE, input)

    override fun parseResult(resultCode: Int, intent: Intent?): List<Product>? {
        return if (resultCode == Activity.RESULT_OK) {
            // A non-OK result code, a missing intent, or an extra that is absent or not a List all
            // give null.
            intent?.getSerializableExtra(EXTRA_PRODUCTS) as? List<Product>?
        } else {
            null
        }
    }
}
