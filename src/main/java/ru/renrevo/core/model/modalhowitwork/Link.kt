/*
 * Pairs an optional url with its text, both null by default.
 */
package ru.renrevo.core.model.modalhowitwork

import java.io.Serializable

data class Link(
	val url: String? = null,
	val text: String? = null
): Serializable{
}
