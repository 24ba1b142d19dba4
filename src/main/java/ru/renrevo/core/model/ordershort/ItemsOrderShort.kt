/*
 * Item summary: a list of Int-keyed image strings, plus nullable completion and confirmation
 * flags.
 */
package ru.renrevo.core.model.ordershort

import java.io.Serializable

data class ItemsOrderShort(
    val imagesResized: List<Map<Int, String>>,
    val completion: Boolean?,
    val confirmed: Boolean?
): Serializable
