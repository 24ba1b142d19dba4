/*
 * Suspends while collecting deep link events and hands each one to a DeepLinkCollector bound to
 * this fragment.
 */
package ru.renrevo.app.ui.basket.checkout

import ru.renrevo.app.ui.checkout.CheckoutFragment

suspend fun CheckoutFragment.collectDeepLink() =
    deeplink.events().collect(DeepLinkCollector(this))
