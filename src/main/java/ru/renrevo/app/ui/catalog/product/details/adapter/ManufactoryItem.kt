/*
 * Wraps a Manufactory as a diffable item tagged by its id; null-id items all share one fallback
 * tag.
 */
package ru.renrevo.app.ui.catalog.product.details.adapter

import app.adapter.DiffItem
import ru.renrevo.common.extensions.emptyString
import ru.renrevo.core.model.product.Manufactory

data class ManufactoryItem(
    val manufactory: Manufactory
) : DiffItem {
    override fun uniqueTag(): String = manufactory.id ?: String.emptyString()
}
