package ru.renrevo.core.model.error

import java.io.Serializable

/**
 * A transfer error the server ties to one input field, with the message to show under it.
 */
data class FieldError(
    val field: TransferErrorField,
    val message: String
) : Serializable
