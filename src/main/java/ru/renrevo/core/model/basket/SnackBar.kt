/*
 * Serializable snack bar record; only startDt and endDt are required, and every other field may be
 * null.
 */
package ru.renrevo.core.model.basket

import java.io.Serializable
import java.time.LocalDateTime

data class SnackBar(
    val id: Int?,
    val startDt: LocalDateTime,
    val endDt: LocalDateTime,
    val date: LocalDateTime?,
    val region: Int?,
    val text: String?,
    val link: String?,
    val type: Int?,
) : Serializable
