/*
 * Single-method callback that receives the ChequeUIO of a clicked cheque.
 */
package ru.renrevo.app.ui.history.purchases.adapters

import ru.renrevo.app.domain.model.ChequeUIO

interface ChequeClickListener {
    fun onChequeClick(item: ChequeUIO)
}
