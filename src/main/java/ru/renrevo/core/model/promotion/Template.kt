/*
 * Holds optional promotion display fields; each defaults to null, so any subset may be given.
 */
package ru.renrevo.core.model.promotion

import java.io.Serializable

data class Template(
    val tags: String? = null,
    val header: String? = null,
    val photo: String? = null,
) : Serializable
