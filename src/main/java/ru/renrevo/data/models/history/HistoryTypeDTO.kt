/*
 * Maps each wire history kind one to one onto the core HistoryType; serializeName holds the
 * constant's string form.
 */
package ru.renrevo.data.models.history

import ru.renrevo.core.model.purchase.HistoryType

enum class HistoryTypeDTO(val serializeName: String) {
    CHEQUE("check"),

    TRANSACTION("transaction"),

    GIFTCARD("giftcard")
}

fun HistoryTypeDTO.toHistoryType(): HistoryType {
    // This when covers every constant, so adding a constant will not compile until it gets a
    // branch here.
    return when (this) {
        HistoryTypeDTO.CHEQUE -> HistoryType.CHEQUE
        HistoryTypeDTO.TRANSACTION -> HistoryType.TRANSACTION
        HistoryTypeDTO.GIFTCARD -> HistoryType.GIFTCARD
    }
}
