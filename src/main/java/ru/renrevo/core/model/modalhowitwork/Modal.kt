/*
 * Combines header strings, a Bubble, a Link and a Body list; the list defaults to empty rather
 * than null.
 */
package ru.renrevo.core.model.modalhowitwork

import java.io.Serializable

data class Modal(
	val header: String? = null,
	val bubble: Bubble? = null,
	val headerList: String? = null,
	val link: Link? = null,
	val body: List<Body>? = emptyList()
):Serializable
