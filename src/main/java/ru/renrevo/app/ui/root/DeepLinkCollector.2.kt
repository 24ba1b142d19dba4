package ru.renrevo.app.ui.root

import app.callback.ErrorCallback
import kotlinx.coroutines.flow.FlowCollector
import ru.renrevo.app.ui.catalog.product.details.ProductDetailsFragment
import ru.renrevo.common.navigation.MenuItem
import ru.renrevo.core.common.OpenDeepLink

class DeepLinkCollector(
    private val activity: RootActivity,
    private val errorCallback: ErrorCallback,
) : FlowCollector<Pair<OpenDeepLink, String>?> {

    override suspend fun emit(value: Pair<OpenDeepLink, String>?) {
        handleDeepLink(value)
    }

    /**
     * Null links and links not in the NEW state are ignored.
     */
    suspend fun handleDeepLink(deepLink: Pair<OpenDeepLink, String>?) {
        val deepLinkId = deepLink?.second ?: return
        if (deepLink.first != OpenDeepLink.NEW) return
        // The link is marked READ before the suspending load, so it stops counting as NEW while
        // loading and stays READ if loading throws.
        activity.deepLink.productDeepLink.value = OpenDeepLink.READ to deepLinkId
        // The query part of the link is dropped before loading the product.
        val productId = activity.catalogRepository
            .catalogProductDetails(deepLinkId.split("?")[0], false, errorCallback).item.id
        // Reached only after the product loads, so a failed load switches no tab and pushes no
        // screen.
        activity.switchTab(MenuItem.CATALOG, true)
        activity.fragNavOf().pushFragment(
            ProductDetailsFragment.newInstance(productId, false, null),
        )
    }
}
