/*
 * Defines a lazy-list item that shows the shared error cell with the error icon and the generic
 * error message string.
 */
package ru.renrevo.app.ui.profile.settings.limit

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import ru.renrevo.app.R
import ru.renrevo.common.ui.basecompose.func.ErrorViewCell

/**
 * The LazyItemScope receiver means callers use this as the content of a lazy list item.
 */
internal val ErrorItem: @Composable LazyItemScope.() -> Unit = {
    ErrorViewCell(
        modifier = Modifier,
        R.drawable.ic_error,
        textTitle = stringResource(R.string.error_message)
    )
}
