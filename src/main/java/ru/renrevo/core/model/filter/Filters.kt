/*
 * Sealed Serializable root, so its subclasses must sit in this package and module.
 */
package ru.renrevo.core.model.filter

import java.io.Serializable

sealed class Filters : Serializable
