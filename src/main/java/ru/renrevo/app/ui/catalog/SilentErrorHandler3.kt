/*
 * Defines a file-private handler that discards any throwable passed in.
 */
package ru.renrevo.app.ui.catalog

private val SilentThrowable3: (Throwable) -> Unit = {}
