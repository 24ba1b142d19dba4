package ru.renrevo.app.ui.root

import kotlinx.coroutines.flow.FlowCollector
import ru.renrevo.app.ui.catalog.product.promotion.other.PromotionsOtherProductsFragment
import ru.renrevo.common.navigation.MenuItem
import ru.renrevo.core.common.OpenDeepLink

/**
 * Opens the promotions tab for a new promotion deep link and marks the link as read.
 */
internal class PromotionDeepLinkCollector(
    private val activity: RootActivity,
) : FlowCollector<Pair<OpenDeepLink, String>?> {

    override suspend fun emit(value: Pair<OpenDeepLink, String>?) {
        openPromotionLink(value)
    }

    private suspend fun openPromotionLink(pair: Pair<OpenDeepLink, String>?) {
        if (pair?.first == OpenDeepLink.NEW) {
            activity.switchTab(MenuItem.PROMOTIONS, true)
            // Only numeric ids open the promotion's product list
            pair.second.toLongOrNull()?.let { categoryId ->
                activity.pushFragment(
                    PromotionsOtherProductsFragment.newInstance(categoryId)
                )
            }
            activity.deepLink.stringLinkFlow().value = OpenDeepLink.READ to pair.second
        }
    }
}
