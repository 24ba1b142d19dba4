/*
 * Defines a file-private throwable handler that does nothing at all.
 */
package ru.renrevo.app.ui.catalog

private val SilentThrowable: (Throwable) -> Unit = {}
