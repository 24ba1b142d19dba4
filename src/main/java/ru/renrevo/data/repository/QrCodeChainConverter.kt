package ru.renrevo.data.repository

import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.qrkey.QrCodeKey
import ru.renrevo.data.models.qrkey.QrCodeKeyDTO
import ru.renrevo.data.models.qrkey.toQrCodeKey
import z7.n_2
import z7.r_2

internal class QrCodeChainConverter :
    (List<QrCodeKeyDTO>) -> r_2<Pair<List<QrCodeKey>, Failure?>> {
    override fun invoke(it: List<QrCodeKeyDTO>): r_2<Pair<List<QrCodeKey>, Failure?>> {
        // Success path: every key is converted and paired with a null failure before wrapping.
        return n_2.p(it.map { key -> key.toQrCodeKey() } to null)
    }
}
