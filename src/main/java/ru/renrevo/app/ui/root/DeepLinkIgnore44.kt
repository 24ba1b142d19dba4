/*
 * Swallows every Throwable passed in, returning Unit without side effects.
 */
package ru.renrevo.app.ui.root

object DeepLinkIgnore44 : (Throwable) -> Unit {

    override operator fun invoke(it: Throwable) = Unit
}
