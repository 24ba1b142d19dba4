package ru.renrevo.app.ui.root

/**
 * Ignores errors raised in RootActivity.subscribeDeepLink.
 */
internal object SubscribeDeepLinkErrorIgnorer11 : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {}
}
