/*
 * Maps a decoded TransactionDTO to the core Transaction, passing its four fields positionally.
 */
package ru.renrevo.data.models.history

import ru.renrevo.core.model.cheque.Transaction

fun TransactionDTO.toTransaction() = Transaction(
    date, kglCnt, comment, type
)
