/*
 * Collects pairs of a deep-link kind and a string pair, and switches the activity to the catalog
 * tab only when a non-null NEW link arrives.
 */
package ru.renrevo.app.ui.root

import kotlinx.coroutines.flow.FlowCollector
import ru.renrevo.common.navigation.MenuItem
import ru.renrevo.core.common.OpenDeepLink

class DeepLinkNewCollector(
    private val activity: RootActivity,
) : FlowCollector<Pair<OpenDeepLink, Pair<String, String>>?> {

    override suspend fun emit(value: Pair<OpenDeepLink, Pair<String, String>>?) {
        onNewDeepLink(value)
    }

    suspend fun onNewDeepLink(deepLink: Pair<OpenDeepLink, Pair<String, String>>?) {
        // Null emissions and non-NEW kinds are dropped without any action.
        if (deepLink == null) return
        if (deepLink.first != OpenDeepLink.NEW) return
        activity.switchTab(MenuItem.CATALOG, true)
    }
}
