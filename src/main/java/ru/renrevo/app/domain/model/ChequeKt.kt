/*
 * Copies history and transaction models field by field into their UI counterparts, and the JVM
 * class is named ChequeKt.
 */
@file:JvmName("ChequeKt")

package ru.renrevo.app.domain.model

import ru.renrevo.core.model.cheque.Transaction
import ru.renrevo.core.model.history.Cheque
import ru.renrevo.core.model.history.ChequeMaster

/**
 * cheques is copied into a new mutable list with its elements unchanged, so changes to the UI list
 * do not affect the source list.
 */
fun ChequeMaster.toChequeMasterUIO(): ChequeMasterUIO {
    return ChequeMasterUIO(
        offlineOrder = offlineOrder,
        canRepeatOrder = canRepeatOrder,
        shop = shop,
        date = date,
        summaryPrice = summaryPrice,
        summary = summary,
        summaryKgl = summaryKgl,
        cheques = cheques.toMutableList()
    )
}

/**
 * transaction is copied the same way as cheques above; all other fields are passed through as they
 * are.
 */
fun Cheque.toChequeUIO(): ChequeUIO {
    return ChequeUIO(
        id = id,
        number = number,
        offlineOrder = offlineOrder,
        date = date,
        region = region,
        sum = sum,
        sumPrice = sumPrice,
        shop = shop,
        kglAdd = kglAdd,
        discount = discount,
        transaction = transaction.toMutableList(),
        canRepeatOrder = canRepeatOrder,
    )
}

/**
 * A plain one-to-one copy of the four transaction fields.
 */
fun Transaction.toTransactionUIO(): TransactionUIO {
    return TransactionUIO(
        date = date,
        kglCnt = kglCnt,
        comment = comment,
        type = type
    )
}
