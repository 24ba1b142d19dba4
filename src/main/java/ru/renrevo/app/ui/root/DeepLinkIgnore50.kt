/*
 * A Throwable handler that drops its argument and does nothing.
 */
package ru.renrevo.app.ui.root

object DeepLinkIgnore50 : (Throwable) -> Unit {

    override operator fun invoke(it: Throwable) = Unit
}
