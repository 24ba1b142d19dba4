/*
 * Defines a file-private handler that ignores every throwable it receives.
 */
package ru.renrevo.app.ui.catalog

private val SilentThrowable2: (Throwable) -> Unit = {}
