/*
 * Has mutable properties, and selected defaults to false when the constructor omits it.
 */
package ru.renrevo.core.model.user

import java.io.Serializable

data class Preference(
        var id: String,
        var name: String,
        var selected: Boolean = false
) : Serializable
