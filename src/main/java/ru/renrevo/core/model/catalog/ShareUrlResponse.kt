/*
 * Wraps one non-null url string in a Serializable response object.
 */
package ru.renrevo.core.model.catalog

import java.io.Serializable

data class ShareUrlResponse(
    val url: String
) : Serializable
