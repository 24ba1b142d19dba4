/*
 * Maps the blocks response DTOs into core catalog models. Each BlockDTO's display type is
 * translated, and its fields and its direct children are converted through toField.
 */
package ru.renrevo.data.models.catalog

import ru.renrevo.core.model.catalog.Block
import ru.renrevo.core.model.catalog.BlocksResponse
import ru.renrevo.core.model.catalog.DisplayType
import ru.renrevo.data.models.productdetails.toField

/**
 * Block order is kept, and an empty list maps to an empty list.
 */
fun BlocksResponseDTO.toBlocksResponse(): BlocksResponse = BlocksResponse(this.blocks.map { it.toBlock() })

fun BlockDTO.toBlock(): Block = Block(
    title = this.title,
    showTitle = this.showTitle,
    description = this.description,
    icon = this.icon,
    displayType = this.displayType.toDisplayType(),
    // Only one level of nesting is kept: children of children are dropped
    children = this.children.map { child ->
        Block(
            title = child.title,
            showTitle = child.showTitle,
            description = child.description,
            icon = child.icon,
            displayType = child.displayType.toDisplayType(),
            children = emptyList(),
            fields = child.fields.map { it.toField() }
        )
    },
    fields = this.fields.map { it.toField() }
)

/**
 * The when is exhaustive over the enum, so a new DisplayTypeDTO constant breaks the build until it
 * is mapped here.
 */
fun DisplayTypeDTO.toDisplayType(): DisplayType = when(this){
    DisplayTypeDTO.TABLE -> DisplayType.TABLE
    DisplayTypeDTO.INLINE -> DisplayType.INLINE
}
