/*
 * Serializable card record; the empty companion object lets extension functions be declared on
 * Card.Companion.
 */
package ru.renrevo.core.model.user

import java.io.Serializable

data class Card(
    val card: String,
    val type: Int,
    val isMaster: Boolean,
    val cardInCorrectFormat: String
) : Serializable {
    companion object
}
