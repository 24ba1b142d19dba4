/*
 * Shows the message once in a snackbar; the constant key means a later message change does not
 * show it again.
 */
package ru.renrevo.app.ui.basket.newaddress.components

import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect

@Composable
fun SnackBarFailure(
    scaffoldState: ScaffoldState,
    message: String
) {
    LaunchedEffect(true) {
        scaffoldState.snackbarHostState.showSnackbar(message)
    }
}
