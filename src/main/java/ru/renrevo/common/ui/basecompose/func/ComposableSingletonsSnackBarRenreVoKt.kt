package ru.renrevo.common.ui.basecompose.func

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.SnackbarData
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import drawables.AppDrawables
import ru.renrevo.common.ui.core.RenreVoTheme
import ru.renrevo.common.ui.core.criticalSupportColor

/**
 * The snackbar's composable slots. lambda1 is a host's snackbar: the data of a SnackBarVisualsCustom
 * in the light app theme (other visuals show nothing). lambda2, lambda4 and lambda6 are the sample
 * icon; lambda3, lambda5 and lambda7 the samples: a short text, a long text, and a long text with
 * the action under it.
 */
object ComposableSingletonsSnackBarRenreVoKt {
    @JvmField
    var lambda1: @Composable (SnackbarData) -> Unit = { snackbarData ->
        RenreVoTheme(false) {
            (snackbarData.visuals as? SnackBarVisualsCustom)?.snackBarDataRenreVo?.let { snackBar ->
                SnackBarRenreVo(
                    snackBar.iconForSnackBar(),
                    snackBar.msg,
                    snackBar.action,
                    snackBar.orientationHorizontal,
                ) { snackBar.clickAction?.invoke() }
            }
        }
    }

    @JvmField
    var lambda2: @Composable RowScope.() -> Unit = {
        Icon(painterResource(AppDrawables.M), null, Modifier.size(24.dp), criticalSupportColor())
    }

    @JvmField
    var lambda3: @Composable () -> Unit = { SnackBarRenreVo(lambda2, "Snackbar Text ", "action") }

    @JvmField
    var lambda4: @Composable RowScope.() -> Unit = lambda2

    @JvmField
    var lambda5: @Composable () -> Unit = {
        SnackBarRenreVo(lambda4, "Snackbar Text Snackbar Text Snackbar Text Snackbar Text", "action")
    }

    @JvmField
    var lambda6: @Composable RowScope.() -> Unit = lambda2

    @JvmField
    var lambda7: @Composable () -> Unit = {
        SnackBarRenreVo(lambda6, "Snackbar Text Snackbar Text Snackbar Text Snackbar Text", "action", false)
    }
}
