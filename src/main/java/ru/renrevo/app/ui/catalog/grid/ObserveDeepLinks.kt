/*
 * Collects the deep-link flow with a DeepLinkCollector, suspending the caller meanwhile.
 */
package ru.renrevo.app.ui.catalog.grid

internal suspend fun CatalogGridContainerFragment.observeDeepLinks() {
    deepLink.deepLinkFlow.collect(DeepLinkCollector(this))
}
