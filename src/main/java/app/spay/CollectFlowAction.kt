/*
 * Casts the view model's config source to AppConfigHolder and collects its events into a
 * CatalogCollector wrapping that view model.
 */
package app.spay

import spay.sdk.ui.AppConfigHolder
import ui.CatalogCollector
import ui.CatalogViewModel

class CollectFlowAction(
    private val viewModel: CatalogViewModel
) {
    suspend fun execute() {
        val holder = viewModel.configSource as AppConfigHolder
        holder.events.collect(
            CatalogCollector(viewModel)
        )
    }
}
