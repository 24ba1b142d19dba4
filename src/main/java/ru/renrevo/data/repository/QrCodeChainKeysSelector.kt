/*
 * Returns the response's qrKeys list as is, with no filtering or mapping.
 */
package ru.renrevo.data.repository

import ru.renrevo.data.models.qrkey.QrCodeKeyDTO
import ru.renrevo.data.models.qrkey.QrKeysResponseDTO

internal class QrCodeChainKeysSelector : (QrKeysResponseDTO) -> List<QrCodeKeyDTO> {
    override fun invoke(it: QrKeysResponseDTO): List<QrCodeKeyDTO> {
        return it.qrKeys
    }
}
