package ru.renrevo.core.model.auth

import java.io.Serializable

/**
 * The server's answer to a login request: the task to wait on and its status.
 */
data class LoginCreateResponse(
    val data: DataLoginCreate
) : Serializable
