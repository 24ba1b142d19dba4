/*
 * Turns a NEW deep link into catalog navigation: it appends a reset to the matching root sections,
 * then a product list. It then marks the link READ. Null or READ values do nothing.
 */
package ru.renrevo.app.ui.catalog.grid

import kotlinx.coroutines.flow.FlowCollector
import ru.renrevo.core.common.OpenDeepLink

internal class DeepLinkCollector(
    private val fragment: CatalogGridContainerFragment
) : FlowCollector<Pair<OpenDeepLink, String>?> {

    override suspend fun emit(value: Pair<OpenDeepLink, String>?) {
        if (value != null && value.first == OpenDeepLink.NEW) {
            // Reset to the matching root section, then open its product list
            fragment.currentState.value += CatalogStates.ResetStack(
                if (value.second.equals("otdokhni", ignoreCase = true)) CatalogStates.OtdohniSections()
                else CatalogStates.MyasnovSections()
            )
            // "otdokhni" in any letter case gives category 2, and any other value gives 1.
            fragment.currentState.value += CatalogStates.SubSectionsWithProductList(
                if (value.second.equals("otdokhni", ignoreCase = true)) 2 else 1,
                isSsgMode = false,
            )
            // Writing READ back means the next emission of this pair fails the NEW check, so the
            // link is handled once.
            fragment.deepLink.deepLinkFlow.value = OpenDeepLink.READ to value.second
        }
    }
}
