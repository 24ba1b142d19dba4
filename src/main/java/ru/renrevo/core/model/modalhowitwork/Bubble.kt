/*
 * Holds optional icon, text and subText strings, each null by default.
 */
package ru.renrevo.core.model.modalhowitwork

import java.io.Serializable

data class Bubble(
	val icon: String? = null,
	val text: String? = null,
	val subText: String? = null
): Serializable {
}
