/*
 * Handles deep-link emissions. For a NEW link it loads the section at "first/second" and then sets
 * the flow value to READ, so that value is ignored when it is emitted again.
 */
package ru.renrevo.app.ui.catalog

import kotlinx.coroutines.flow.FlowCollector
import ru.renrevo.core.common.OpenDeepLink

internal class DeepLinkCollector(
    private val fragment: CatalogFragment
) : FlowCollector<Pair<OpenDeepLink, Pair<String, String>>?> {
    override suspend fun emit(value: Pair<OpenDeepLink, Pair<String, String>>?) {
        if (value?.first == OpenDeepLink.NEW) {
            fragment.catalogViewModel.loadSectionByTranslit("${value.second.first}/${value.second.second}")
            fragment.deepLink.deepLinkWithTitleFlow.value = OpenDeepLink.READ to value.second
        }
    }
}
