package ru.renrevo.core.model.ssg

import java.io.Serializable

/**
 * The own-brand (SSG) settings: their texts, the rules link and the choices for expiring products.
 */
data class SSGListResponse(
    val ssgText: SSGText?,
    val ssgRulesLink: String?,
    val expiring: List<Expiring>?
) : Serializable
