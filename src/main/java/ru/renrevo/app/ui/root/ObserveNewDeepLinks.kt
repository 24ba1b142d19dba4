/*
 * Collects the activity's string deep-link changes and, through the nested collector, switches to
 * the catalog tab whenever a NEW link is emitted.
 */
package ru.renrevo.app.ui.root

import kotlinx.coroutines.flow.FlowCollector
import ru.renrevo.common.navigation.MenuItem
import ru.renrevo.core.common.OpenDeepLink

class ObserveNewDeepLinks(
    private val activity: RootActivity,
) {

    suspend fun observe() {
        // collect suspends until the flow completes, so this call returns only then or on
        // cancellation.
        activity.deepLink.stringLinkChanges().collect(collector = NewDeepLinkCollector(activity))
    }

    internal class NewDeepLinkCollector(
        private val activity: RootActivity,
    ) : FlowCollector<Pair<OpenDeepLink, String>?> {

        override suspend fun emit(value: Pair<OpenDeepLink, String>?) {
            onNewDeepLink(value)
        }

        suspend fun onNewDeepLink(deepLink: Pair<OpenDeepLink, String>?) {
            if (deepLink == null) return
            if (deepLink.first != OpenDeepLink.NEW) return
            activity.switchTab(MenuItem.CATALOG, true)
        }
    }
}
