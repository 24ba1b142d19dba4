/*
 * Converts key DTOs to domain keys and pairs them with a failure built from the throwable given at
 * construction, so the keys still flow on alongside the error.
 */
package ru.renrevo.data.repository

import app.analytics.ErrorHandler
import ru.renrevo.core.model.error.Failure
import ru.renrevo.core.model.qrkey.QrCodeKey
import ru.renrevo.data.models.qrkey.QrCodeKeyDTO
import ru.renrevo.data.models.qrkey.toQrCodeKey

internal class QrCodeChainFailureMapper(
    private val errorHandler: ErrorHandler,
    private val throwable: Throwable
) : (List<QrCodeKeyDTO>) -> Pair<List<QrCodeKey>, Failure?> {
    override fun invoke(it: List<QrCodeKeyDTO>): Pair<List<QrCodeKey>, Failure?> {
        return it.map { key -> key.toQrCodeKey() } to errorHandler.toFailure(throwable)
    }
}
