/*
 * Holds fixed composable lambdas for lazy-list items in a bottom sheet: a loading placeholder and
 * two 24dp spacers. As vals in objects, each lambda is built once and reused on every
 * recomposition.
 */
package ru.renrevo.app.ui.order.modals.showproductsmasterorder

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposableSingletons {
    object ShowProductsMasterOrderBottomSheetKt {
        val firstItemContent: @Composable LazyItemScope.() -> Unit = {
            Box(Modifier.height(285.dp)) {
                // The fixed 285dp Box makes this item keep that height whatever
                // LoadingProductsList measures to.
                LoadingProductsList()
            }
        }

        val secondItemContent: @Composable LazyItemScope.() -> Unit = {
            Spacer(Modifier.height(24.dp))
        }

        /**
         * Same content as secondItemContent, but a separate lambda instance.
         */
        val thirdItemContent: @Composable LazyItemScope.() -> Unit = {
            Spacer(Modifier.height(24.dp))
        }
    }
}
