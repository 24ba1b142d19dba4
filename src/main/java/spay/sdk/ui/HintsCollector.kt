/*
 * Pushes each emitted HelperItem list into the FlowRepository's hints adapter and hides the hint
 * list while the list is empty.
 */
package spay.sdk.ui

import android.view.View
import app.spay.MissingBindingException
import kotlinx.coroutines.flow.FlowCollector

class HintsCollector(private val hintsFeature: FlowRepository) : FlowCollector<List<HelperItem>> {

    override suspend fun emit(value: List<HelperItem>) {
        // Emitting with no binding attached throws MissingBindingException.
        val binding = hintsFeature.bindingOrNull ?: throw MissingBindingException
        (binding as HintsListBinding).spaySlhRvHintHelper.visibility =
            if (value.isEmpty()) View.INVISIBLE else View.VISIBLE
        hintsFeature.hintsAdapter.submitList(value)
    }
}
