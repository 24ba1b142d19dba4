/*
 * Serializable hot key whose every field defaults to null, so HotKey() with no arguments builds an
 * instance with all fields null.
 */
package ru.renrevo.core.model.user

import java.io.Serializable

data class HotKey(
    val id: Int? = null,
    val icon: String? = null,
    val title: String? = null,
    val action: String? = null,
    val userSort: Int? = null,
    val isActive: Boolean? = null
) : Serializable
