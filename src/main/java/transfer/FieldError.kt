package transfer

import ru.renrevo.core.model.error.TransferErrorField

/** An error the server reports on one field of a transfer form, with its message. */
data class FieldError(val field: TransferErrorField, val message: String)
