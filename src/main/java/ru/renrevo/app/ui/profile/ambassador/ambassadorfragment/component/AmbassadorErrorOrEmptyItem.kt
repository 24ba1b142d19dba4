/*
 * Holds one shared LazyItemScope lambda that draws AmbassadorErrorOrEmpty, for use as a lazy-list
 * item.
 */
package ru.renrevo.app.ui.profile.ambassador.ambassadorfragment.component

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal object AmbassadorErrorOrEmptyItem {
    val itemContent: @Composable LazyItemScope.() -> Unit = {
        AmbassadorErrorOrEmpty()
    }
}
