package ru.renrevo.app.ui.root

/**
 * Ignores errors raised in RootActivity.setUserIdInAnalytics.
 */
internal object SetUserIdErrorIgnorer : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {}

}
