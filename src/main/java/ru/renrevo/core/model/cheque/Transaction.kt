/*
 * Serializable record of a transaction with an optional date, a count, a comment and an integer
 * type, usable as a HistoryEntry.
 */
package ru.renrevo.core.model.cheque

import history.HistoryEntry
import java.io.Serializable
import java.util.Date

data class Transaction constructor(
    val      date   : Date?   = null,
    val      kglCnt : Int,
    val      comment: String,
    val      type   : Int

):Serializable,HistoryEntry
