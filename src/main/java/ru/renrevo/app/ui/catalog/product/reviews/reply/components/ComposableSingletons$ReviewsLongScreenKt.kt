package ru.renrevo.app.ui.catalog.product.reviews.reply.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.renrevo.common.ui.basecompose.func.ErrorView
import ru.renrevo.core.model.error.UnknownFailure

/**
 * Shared composable lambdas used by the reviews long screen.
 */
object ReviewsLongScreenSingletons {

    // Error state shown for an unknown failure
    val errorContent: @Composable () -> Unit = {
        ErrorView(UnknownFailure)
    }

    // Bottom spacer item of the first list
    val firstSpacerItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(82.dp))
    }

    // Bottom spacer item of the second list
    val secondSpacerItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(82.dp))
    }
}
