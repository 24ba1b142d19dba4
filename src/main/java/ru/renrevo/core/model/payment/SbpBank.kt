/*
 * Serializable bank entry whose fields all default to null, so it can be built with no arguments.
 */
package ru.renrevo.core.model.payment

import java.io.Serializable

data class SbpBank(

    val bankName: String? = null,

    val logoURL: String? = null,

    val schema: String? = null,

    val packageName: String? = null,

    ) : Serializable
