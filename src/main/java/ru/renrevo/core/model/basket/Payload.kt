/*
 * Wraps one optional timestamp, null by default, in a Serializable holder.
 */
package ru.renrevo.core.model.basket

import java.io.Serializable
import java.time.LocalDateTime

data class Payload(
    val date: LocalDateTime? = null
) : Serializable
