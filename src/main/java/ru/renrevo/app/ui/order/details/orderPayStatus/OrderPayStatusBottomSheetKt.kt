/*
 * Wraps the shared ModalDialog to show a titled message with an icon and a single close button.
 * Title and icon default to the "how it works" resources, and the caller supplies the description
 * text and the close action.
 */
package ru.renrevo.app.ui.order.details.orderPayStatus

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import resources.R
import ru.renrevo.common.ui.basecompose.func.ButtonHeight
import ru.renrevo.common.ui.basecompose.func.ModalDialog
import ru.renrevo.common.ui.basecompose.func.TypeHeightButton

@Composable
private fun OrderPayStatusRender(
    @StringRes title: Int = R.string.how_it_work_content_title,
    @DrawableRes icon: Int = R.drawable.ic_how_it_work,
    description: String,
    onClick: () -> Unit,
) {
    // Tapping the close button runs onClick, while the dialog's own onDismiss is a no-op, so only
    // the button triggers the caller's action.
    ModalDialog(
        null,
        titleText = stringResource(title),
        descriptionText = description,
        iconRes = icon,
        buttonText = stringResource(R.string.close),
        fixedHeight = ButtonHeight.Fixed(TypeHeightButton.L),
        onCloseClick = { onClick() },
        onDismiss = {},
    )
}

@Composable
fun renderOrderPayStatus(
    @StringRes title: Int = R.string.how_it_work_content_title,
    @DrawableRes icon: Int = R.drawable.ic_how_it_work,
    description: String,
    onClick: () -> Unit,
) {
    // The public entry point forwards unchanged to the private renderer.
    OrderPayStatusRender(title, icon, description, onClick)
}
