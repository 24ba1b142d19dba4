/*
 * Pairs an optional Modal with string fields, all null by default. Every color field has a Dark
 * twin, the upText and subtext groups repeat with an After suffix, and iconBS has a Dark form but
 * no After form.
 */
package ru.renrevo.core.model.modalhowitwork

import java.io.Serializable

data class TypeOrder(
	val modal: Modal? = null,
	val iconBS: String? = null,
	val iconBSDark: String? = null,
	val subtextBS: String? = null,
	val subtextBSColor: String? = null,
	val subtextBSColorDark: String? = null,
	val upTextBs: String? = null,
	val upTextBsColor: String? = null,
	val upTextBsColorDark: String? = null,
	val upTextBsAfter: String? = null,
	val upTextBsColorAfter: String? = null,
	val upTextBsColorDarkAfter: String? = null,
	val subtextBSAfter: String? = null,
	val subtextBSColorAfter: String? = null,
	val subtextBSColorDarkAfter: String? = null
): Serializable
