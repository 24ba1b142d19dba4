package ru.renrevo.data.models.error

import ru.renrevo.core.model.error.FieldError
import com.squareup.moshi.Moshi
import java.net.URLDecoder
import ru.renrevo.core.model.error.ApiFailure
import ru.renrevo.core.model.error.TransferErrorField

fun ApiFailureJson.toApiFailure(): ApiFailure {
    // A null list stays null rather than becoming empty.
    val errors = transferErrors?.map {
        it.toTransferFailure()
    }

    return ApiFailure(code, msg, errors)
}

fun TransferApiErrorField.toTransferErrorField(): TransferErrorField {
    // This when is exhaustive, so a new TransferApiErrorField constant must be mapped here before
    // the code compiles.
    return when (this) {
        TransferApiErrorField.PHONE -> TransferErrorField.PHONE
        TransferApiErrorField.AMOUNT -> TransferErrorField.AMOUNT
        TransferApiErrorField.CARD -> TransferErrorField.CARD
    }
}

fun TransferApiFailure.toTransferFailure(): FieldError {
    return FieldError(field.toTransferErrorField(), message.orEmpty())
}

fun ApiFailure.tryToExtractErrorMsg(): String? {
    var errorMsg = msg
    try {
        val moshi = Moshi.Builder().build()
        val jsonAdapter = moshi.adapter(ErrorMsg::class.java)
        // A transfer error message takes priority over err_msg. An empty list
        // goes on to err_msg.
        val transferErrorMsg = transferErrors?.firstOrNull()?.message
        if (transferErrorMsg != null) return transferErrorMsg

        // A null msg or a malformed percent escape throws here, after the transfer check, and the
        // catch returns msg unchanged.
        val decodedMessage = URLDecoder.decode(msg, "utf-8")

        // A decoded msg that isn't ErrorMsg JSON throws and leaves msg as it is. A missing err_msg
        // also keeps msg.
        jsonAdapter.fromJson(decodedMessage)?.let {
            errorMsg = it.errorMsg ?: errorMsg
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    return errorMsg
}
