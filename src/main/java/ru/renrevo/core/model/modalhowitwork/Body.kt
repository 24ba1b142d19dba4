/*
 * Holds an optional title and description, both null by default.
 */
package ru.renrevo.core.model.modalhowitwork

import java.io.Serializable

data class Body(
	val title: String? = null,
	val description: String? = null
): Serializable {
}
