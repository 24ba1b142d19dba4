package ru.renrevo.app.ui.catalog.grid.search

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import drawables.AppDrawables
import commonres.CommonStringRes
import ru.renrevo.common.ui.basecompose.func.ErrorViewCell
import ru.renrevo.common.ui.core.RenreVoTheme

/**
 * lambda-2 reads lambda-1, and object properties initialize in declaration order. lambda-1 must
 * therefore stay declared first, or lambda-2 would be built while lambda-1 is still null.
 */
internal object ComposableSingletonsCatalogGridSearchFragment {
    val `lambda-1`: @Composable () -> Unit = {
        // Box that hosts the error view. The cell gets the bare Modifier, while the 16 dp top
        // padding stays on the enclosing box.
        Box(Modifier.fillMaxWidth().padding(top = 16.dp)) {
            ErrorViewCell(Modifier, AppDrawables.errorImage, stringResource(CommonStringRes.errorMessage))
        }
    }

    val `lambda-2`: @Composable () -> Unit = {
        // The error layout is always shown inside RenreVoTheme.
        RenreVoTheme(content = `lambda-1`)
    }
}
