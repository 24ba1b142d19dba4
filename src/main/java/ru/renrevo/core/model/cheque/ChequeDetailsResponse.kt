/*
 * Pairs a receipt's displayDate string with its ChequeDetails, serializable as one object.
 */
package ru.renrevo.core.model.cheque

import java.io.Serializable

data class ChequeDetailsResponse(
    val displayDate: String,
    val check: ChequeDetails
) : Serializable
