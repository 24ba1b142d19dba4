/*
 * Handles a NEW deep link that carries a section and a title. It resets to the matching root
 * sections, asks the view model to resolve the joined path, then marks the link READ.
 */
package ru.renrevo.app.ui.catalog.grid

import kotlinx.coroutines.flow.FlowCollector
import ru.renrevo.core.common.OpenDeepLink

internal class DeepLinkTitleCollector(
    private val fragment: CatalogGridContainerFragment
) : FlowCollector<Pair<OpenDeepLink, Pair<String, String>>?> {

    override suspend fun emit(value: Pair<OpenDeepLink, Pair<String, String>>?) {
        if (value != null && value.first == OpenDeepLink.NEW) {
            fragment.currentState.value += CatalogStates.ResetStack(
                if (value.second.first.equals("otdokhni", ignoreCase = true)) CatalogStates.OtdohniSections()
                else CatalogStates.MyasnovSections()
            )
            // The section and title are joined with a slash, for example "otdokhni/x".
            fragment.viewModel.translitSection("${value.second.first}/${value.second.second}")
            // Marking the link READ stops a repeated emission from resetting the stack again.
            fragment.deepLink.deepLinkWithTitleFlow.value = OpenDeepLink.READ to value.second
        }
    }
}
