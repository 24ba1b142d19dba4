/*
 * Packages a snackbar's message, action label, dismiss flag and duration with an extra
 * SnackBarDataRenreVo value as Material 3 SnackbarVisuals.
 */
package ru.renrevo.common.ui.basecompose.func

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarVisuals

/**
 * Duration defaults to Short without an action label and Indefinite with one, so an actionable
 * snackbar stays until handled.
 */
data class SnackBarVisualsCustom(
    val snackBarDataRenreVo: SnackBarDataRenreVo,
    override val message: String = "",
    override val actionLabel: String? = null,
    override val withDismissAction: Boolean = false,
    override val duration: SnackbarDuration = if (actionLabel == null) SnackbarDuration.Short else SnackbarDuration.Indefinite,
) : SnackbarVisuals
