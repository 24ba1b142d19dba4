/*
 * Recursive item whose composition nests further InfoItems and defaults to an empty list; every
 * field is optional.
 */
package ru.renrevo.core.model.payment

import java.io.Serializable

class InfoItem(
        val title: String? = null,
        val value: String? = null,
        val factValue: String? = null,
        val composition: List<InfoItem> = emptyList()
): Serializable
