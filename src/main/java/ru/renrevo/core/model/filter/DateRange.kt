/*
 * Holds a from/to date pair; both bounds default to null and their order is not checked.
 */
package ru.renrevo.core.model.filter

import java.io.Serializable
import java.util.Date

data class DateRange(val from: Date? = null, val to: Date? = null) : Serializable
