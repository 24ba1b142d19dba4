/*
 * Serializable record of a task id and status with an optional message, and its class body is
 * empty.
 */
package ru.renrevo.core.model.auth

import java.io.Serializable

data class DataLoginCreate(
    val taskId: String,
    val status: String,
    val message: String?
): Serializable {
}
