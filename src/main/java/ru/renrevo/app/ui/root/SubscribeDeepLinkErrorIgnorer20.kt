package ru.renrevo.app.ui.root

/**
 * Ignores errors raised in RootActivity.subscribeDeepLink.
 */
internal object SubscribeDeepLinkErrorIgnorer20 : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {}
}
