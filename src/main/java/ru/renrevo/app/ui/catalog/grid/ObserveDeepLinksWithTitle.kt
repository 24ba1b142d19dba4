/*
 * Collects the titled deep-link flow with a DeepLinkTitleCollector, suspending the caller
 * meanwhile.
 */
package ru.renrevo.app.ui.catalog.grid

internal suspend fun CatalogGridContainerFragment.observeDeepLinksWithTitle() {
    deepLink.deepLinkWithTitleFlow.collect(DeepLinkTitleCollector(this))
}
