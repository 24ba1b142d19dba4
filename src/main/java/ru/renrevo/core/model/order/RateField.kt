/*
 * Holds a checkable rate option with an id and title; no field may be null.
 */
package ru.renrevo.core.model.order

import java.io.Serializable

data class RateField(
    val id: Int,
    val title: String,
    val isChecked: Boolean
) : Serializable
