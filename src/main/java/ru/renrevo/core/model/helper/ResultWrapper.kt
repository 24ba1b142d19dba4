package ru.renrevo.core.model.helper

import java.io.Serializable

/** The app version check: update is true when the installed version must be updated. */
data class ResultWrapper(
    val update: Boolean?
) : Serializable
