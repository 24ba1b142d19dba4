/*
 * Title row data: optional icon, dp paddings, and a text style defaulting to TextSizeR at 18 sp;
 * the title alone is its diff tag.
 */
package ru.renrevo.app.ui.catalog.product.details.adapter

import androidx.compose.ui.unit.sp
import app.adapter.DiffItem
import ru.renrevo.common.ui.core.TextSize

data class ProductTitleItem(
    val title: String,
    val icon: String? = null,
    val paddingTopDps: Int = 0,
    val paddingBottomDps: Int = 0,
    val styleText: TextSize = TextSize.TextSizeR(18.sp)
) : DiffItem {
    override fun uniqueTag() = title
}
