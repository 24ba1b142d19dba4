package ru.renrevo.app.ui.root

/**
 * Ignores errors raised in RootActivity.onCreate.
 */
internal object OnCreateErrorIgnorer : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {}

}
