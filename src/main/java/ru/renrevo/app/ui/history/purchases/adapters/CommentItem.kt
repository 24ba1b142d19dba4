package ru.renrevo.app.ui.history.purchases.adapters

import app.adapter.DiffItem
import ru.renrevo.app.domain.model.TransactionUIO

/**
 * A purchase-list row showing one kegli transaction's comment with its signed count.
 */
class CommentItem(val data: TransactionUIO) : DiffItem {
    override fun uniqueTag(): String = "CommentItem_${data.uniqueTag()}"
}
