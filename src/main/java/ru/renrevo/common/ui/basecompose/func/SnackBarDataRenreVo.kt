/*
 * Carries one snackbar's message, optional action label and click handler, orientation flag and
 * icon, and resolves the icon for composition.
 */
package ru.renrevo.common.ui.basecompose.func

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ru.renrevo.common.ui.core.amber

/**
 * The icon lambda is private, so callers reach it only through iconForSnackBar, which must run
 * inside a composable.
 */
data class SnackBarDataRenreVo(
    val iconId: Int? = null,
    private val icon: (@Composable RowScope.() -> Unit)? = null,
    val msg: String,
    val action: String? = null,
    val orientationHorizontal: Boolean? = true,
    val clickAction: (() -> Unit)? = null
) {
    // An explicit icon wins; otherwise the drawable resource is wrapped in an Icon.
    @Composable
    fun iconForSnackBar(): (@Composable RowScope.() -> Unit)? {
        // Yields null when both icon and iconId are null; the explicit let type arguments make the
        // result a composable RowScope lambda.
        return icon ?: iconId?.let<Int, @Composable RowScope.() -> Unit> {
            {
                Icon(
                    painter = painterResource(id = it),
                    contentDescription = null,
                    tint = amber,
                    modifier = Modifier.size(24.dp)
                )
            }
        }
    }
}
