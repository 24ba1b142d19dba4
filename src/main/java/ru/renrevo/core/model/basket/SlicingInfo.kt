/*
 * Holds four optional strings: a button title and description, plus a title and description.
 */
package ru.renrevo.core.model.basket

import java.io.Serializable

data class SlicingInfo(
    val slicingInfoButtonTitle: String? = null,
    val slicingInfoButtonDescription: String? = null,
    val slicingInfoTitle: String? = null,
    val slicingInfoDescription: String? = null
) : Serializable
