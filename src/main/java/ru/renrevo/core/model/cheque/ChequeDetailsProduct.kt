/*
 * Receipt-line product; active defaults to false and imagesResized to null when omitted.
 */
package ru.renrevo.core.model.cheque

import java.io.Serializable

data class ChequeDetailsProduct(
    val id: String,
    val name: String,
    val active: Boolean? = false,
    val imagesResized: List<Map<Int, String>>? = null
): Serializable
