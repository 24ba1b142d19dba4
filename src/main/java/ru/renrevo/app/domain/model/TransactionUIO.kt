/*
 * A transaction history row that also serves as an item for list diffing.
 */
package ru.renrevo.app.domain.model

import app.adapter.DiffItem
import history.HistoryEntry
import java.util.Date

data class TransactionUIO(val date: Date? = null,
                          val kglCnt: Int,
                          val comment: String,
                          val type: Int) : HistoryEntry, DiffItem {

    /**
     * The tag uses only date and count. For example, a null date with count 5 gives "null 5", and
     * comment and type play no part.
     */
    override fun uniqueTag(): String = "$date $kglCnt"
}
