/*
 * Holds the error screen for the catalog sections as lambda instances: one draws the error view,
 * and the other wraps that same view in the app theme for previews.
 */
package ru.renrevo.app.ui.catalog.grid.sections

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import resources.Drawables
import res.Strings
import ru.renrevo.common.ui.basecompose.func.ErrorView
import ru.renrevo.common.ui.core.AppTheme

internal object CatalogGridSectionsFragmentSingletons {

    /**
     * Fills the available space and places the error view 72 dp below the top; the message text is
     * read from resources during composition.
     */
    val errorContent: @Composable () -> Unit = {
        Column(
            modifier = Modifier.fillMaxSize()
                .padding(top = 72.dp),
        ) {
            ErrorView(
                Modifier,
                Drawables.errorImage,
                stringResource(Strings.errorMessage),
            )
        }
    }

    val errorPreviewContent: @Composable () -> Unit = {
        AppTheme(content = errorContent)
    }
}
