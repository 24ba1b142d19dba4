package ru.renrevo.core.model.basket

import java.io.Serializable

/**
 * The snack bars the server asks the basket to show.
 */
data class SnackBarResponse(
    val snackBar: List<SnackBar>
) : Serializable
