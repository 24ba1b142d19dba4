/*
 * Serializable wrapper around a list of SbpBank entries.
 */
package ru.renrevo.core.model.payment

import java.io.Serializable

data class SbpBankResponse(

    val bankList: List<SbpBank>,

) : Serializable
