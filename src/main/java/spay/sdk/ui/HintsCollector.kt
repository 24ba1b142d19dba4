package spay.sdk.ui

import android.view.View
import app.spay.SpayErrors
import kotlinx.coroutines.flow.FlowCollector

class HintsCollector(private val hintsFeature: FlowRepository) : FlowCollector<List<HelpersItem>> {

    override suspend fun emit(value: List<HelpersItem>) {
        // This throws when the view is gone. An empty list hides the list but keeps its layout
        // space.
        val binding = hintsFeature.bindingOrNull ?: throw SpayErrors.nullBinding
        (binding as HintsListBinding).spaySlhRvHintHelper.visibility =
            if (value.isEmpty()) View.INVISIBLE else View.VISIBLE
        hintsFeature.hintsAdapter.submitList(value)
    }
}
