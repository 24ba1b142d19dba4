/*
 * Gathers the error-or-empty list item and both screen samples in one object. Each property points
 * at the lambda held by its own object.
 */
package ru.renrevo.app.ui.profile.ambassador.ambassadorfragment.component

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object AmbassadorScreenSingletons {
    val errorOrEmptyItem: @Composable LazyItemScope.() -> Unit =
        AmbassadorErrorOrEmptyItem.itemContent

    val sampleWithPrograms: @Composable () -> Unit = AmbassadorSampleWithPrograms.content

    val sampleEmpty: @Composable () -> Unit =
        AmbassadorSampleEmpty.content
}
