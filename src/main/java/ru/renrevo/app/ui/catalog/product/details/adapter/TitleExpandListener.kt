/*
 * Receives the block of a title row after its expanded flag flips.
 */
package ru.renrevo.app.ui.catalog.product.details.adapter

import ru.renrevo.core.model.catalog.Block

interface TitleExpandListener {
    fun onTitleExpanded(block: Block?)
}
