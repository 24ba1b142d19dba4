/*
 * Converts a list of key DTOs into domain keys paired with a null failure, inside a Single that
 * emits that pair at once; an empty list gives an empty result.
 */
package ru.renrevo.data.repository

import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.qrkey.QrCodeKey
import ru.renrevo.data.models.qrkey.QrCodeKeyDTO
import ru.renrevo.data.models.qrkey.toQrCodeKey
import io.reactivex.Single
import io.reactivex.SingleSource

internal class QrCodeChainConverter :
    (List<QrCodeKeyDTO>) -> SingleSource<Pair<List<QrCodeKey>, Failure?>> {
    override fun invoke(it: List<QrCodeKeyDTO>): SingleSource<Pair<List<QrCodeKey>, Failure?>> {
        return Single.just(it.map { key -> key.toQrCodeKey() } to null)
    }
}
