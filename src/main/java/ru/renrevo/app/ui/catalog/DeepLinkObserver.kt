package ru.renrevo.app.ui.catalog

/**
 * Observes navigation to deep link pages.
 */
internal class DeepLinkObserver(
    private val fragment: CatalogFragment
) {
    /**
     * Suspends while collection runs, and each deep link goes to a DeepLinkCollector.
     */
    suspend fun observe(): Nothing = fragment.deepLink.deepLinkWithTitleFlow
        .collect(DeepLinkCollector(fragment))
}
