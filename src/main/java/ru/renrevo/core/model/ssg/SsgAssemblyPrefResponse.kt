/*
 * Serializable response pairing a nullable success flag with optional SsgAssemblyPref.
 */
package ru.renrevo.core.model.ssg

import java.io.Serializable

data class SsgAssemblyPrefResponse(
    val success: Boolean? = null,
    val ssgAssemblyPref: SsgAssemblyPref? = null,
):Serializable
