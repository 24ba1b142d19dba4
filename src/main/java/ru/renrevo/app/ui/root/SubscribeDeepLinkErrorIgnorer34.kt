package ru.renrevo.app.ui.root

/**
 * Ignores errors raised in RootActivity.subscribeDeepLink.
 */
internal object SubscribeDeepLinkErrorIgnorer34 : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {}
}
