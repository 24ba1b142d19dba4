/*
 * Stores one list of QR code keys under KEY_QR, readable lazily through a Single or at once
 * through getQrKeys.
 */
package app.cache

import ru.renrevo.data.models.qrkey.QrCodeKeyDTO
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class QrCodeCache @Inject constructor() {
    private val qrKeys = PaperCache<List<QrCodeKeyDTO>>()

    fun observeQrKeys(): Single<List<QrCodeKeyDTO>> =
        qrKeys.readSingle(KEY_QR)

    /**
     * This blocking read throws at once if nothing has been saved yet.
     */
    fun getQrKeys(): List<QrCodeKeyDTO> =
        qrKeys.read(KEY_QR)

    fun saveQrKeys(qrCodeKeys: List<QrCodeKeyDTO>): Single<List<QrCodeKeyDTO>> =
        qrKeys.writeSingle(KEY_QR, qrCodeKeys)

    companion object {
        private const val KEY_QR = "KEY_QR"
    }
}
