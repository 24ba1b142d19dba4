package ru.renrevo.app.ui.root

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.renrevo.app.deeplinks.Token
import ru.renrevo.common.extensions.openLink
import ru.renrevo.common.navigation.MenuItem
import ru.renrevo.core.common.OpenDeepLink
import app.callback.ErrorCallback
import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.error.UnknownFailure
import ru.renrevo.app.ui.catalog.product.details.ProductDetailsFragment

/**
 * Opens the link of a new deep link, appending the game token or the user hash when the link asks for one.
 */
internal class DeepLinkCollector(
    private val activity: RootActivity,
) : FlowCollector<Pair<OpenDeepLink, Pair<String, String>>?> {

    override suspend fun emit(value: Pair<OpenDeepLink, Pair<String, String>>?) {
        handleDeepLink(value)
    }

    private suspend fun handleDeepLink(pair: Pair<OpenDeepLink, Pair<String, String>>?) {
        if (pair?.first == OpenDeepLink.NEW) {
            activity.switchTab(MenuItem.MAIN, true)
            var token = ""
            if (pair.second.second == Token.GAME.nameToken) {
                token = "?${Token.GAME.nameToken}=${activity.tokenRepository.loadPushToken(ErrorCallback())}"
            }
            if (pair.second.second == Token.USER_HASH.nameToken) {
                token = "?${Token.USER_HASH.nameToken}=${activity.profileRepository.observeUser().value?.hash}"
            }
            activity.openLink(
                pair.second.first + token,
            )
            activity.deepLink.pairLinkStateFlow().value = OpenDeepLink.READ to Pair(pair.second.first, pair.second.second)
        }
    }
}

/**
 * Opens the product of a new product deep link in the catalog tab.
 */
class ProductDeepLinkCollector(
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
        // loading and stays READ if loading fails.
        activity.deepLink.stringLinkStateFlow().value = OpenDeepLink.READ to deepLinkId
        // The query part of the link is dropped before loading the product.
        val product = withContext(Dispatchers.IO) {
            activity.catalogRepository.getProductDetails(deepLinkId.split("?")[0], false, false).materialize().blockingGet()
        }
        // A failed load goes to errorCallback, and the collection goes on with the next link.
        val productId = product.value?.item?.id ?: return errorCallback.handler(product.error as? Failure ?: UnknownFailure)
        // Reached only after the product loads, so a failed load switches no tab and pushes no
        // screen.
        activity.switchTab(MenuItem.CATALOG, true)
        activity.pushFragment(
            ProductDetailsFragment.newInstance(productId, false, null),
        )
    }
}
