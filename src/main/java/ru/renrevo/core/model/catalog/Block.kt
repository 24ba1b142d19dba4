/*
 * Models a nested content block in which each block holds child blocks and fields, so blocks form
 * a tree of any depth.
 */
package ru.renrevo.core.model.catalog

import java.io.Serializable

import ru.renrevo.core.model.productdetails.Field

data class Block(
    val title: String,
    val showTitle: Boolean,
    val description: String?,
    val icon: String?,
    val displayType: DisplayType,
    val children: List<Block>,
    val fields: List<Field>
) : Serializable
