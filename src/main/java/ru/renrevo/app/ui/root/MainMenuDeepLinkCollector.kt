/*
 * Switches the activity to the main tab for each deep link pair in the NEW state. The Int half is
 * never read.
 */
package ru.renrevo.app.ui.root

import kotlinx.coroutines.flow.FlowCollector
import ru.renrevo.common.navigation.MenuItem
import ru.renrevo.core.common.OpenDeepLink

/**
 * Switches to the main tab when a new deep link arrives.
 */
internal class MainMenuDeepLinkCollector(
    private val activity: RootActivity,
) : FlowCollector<Pair<OpenDeepLink, Int>?> {

    override suspend fun emit(value: Pair<OpenDeepLink, Int>?) {
        openMainOnNewLink(value)
    }

    private suspend fun openMainOnNewLink(pair: Pair<OpenDeepLink, Int>?) {
        // A null pair or any other state does nothing, and the link's state is left unchanged
        // here.
        if (pair?.first == OpenDeepLink.NEW) {
            activity.switchTab(MenuItem.MAIN, true)
        }
    }
}
