/*
 * Open Serializable base with no members, giving subclasses a shared supertype.
 */
package ru.renrevo.core.model.filter

import java.io.Serializable

open class BaseFilters : Serializable
