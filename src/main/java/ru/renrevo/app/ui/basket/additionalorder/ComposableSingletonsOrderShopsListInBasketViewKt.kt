package ru.renrevo.app.ui.basket.additionalorder

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.res.DrawableIds
import com.google.accompanist.swiperefresh.SwipeRefreshIndicator
import com.google.accompanist.swiperefresh.SwipeRefreshState
import ru.renrevo.app.widgets.compose.EmptySearchShops

/**
 * Each lambda is created once, when this object initializes, and then shared by every use. The
 * integer passed to composableLambdaInstance is its key, so keep each key distinct.
 */
internal object ComposableSingletonsOrderShopsListInBasketViewKt {
    // Indicator shown by the swipe-to-refresh container
    val refreshIndicator: @Composable (SwipeRefreshState, Dp) -> Unit = composableLambdaInstance(
        -1824992048,
        false,
        @Composable { state: SwipeRefreshState, refreshTriggerDistance: Dp ->
            SwipeRefreshIndicator(state = state, refreshTriggerDistance = refreshTriggerDistance)
        }
    ) as @Composable (SwipeRefreshState, Dp) -> Unit

    /**
     * The 16.dp horizontal padding insets the placeholder from the list edges.
     */
    val loadingItem: @Composable LazyItemScope.() -> Unit = composableLambdaInstance(
        2028034566,
        false,
        @Composable { _: LazyItemScope ->
            Box(modifier = Modifier.padding(horizontal = 16.dp)) {
                ShopsLoadingPlaceholder()
            }
        }
    ) as @Composable LazyItemScope.() -> Unit

    /**
     * Empty-result row. The 84.dp spacer pushes the message down before the icon and the two
     * texts.
     */
    val emptyItem: @Composable LazyItemScope.() -> Unit = composableLambdaInstance(
        446745678,
        false,
        @Composable { _: LazyItemScope ->
            Spacer(Modifier.size(84.dp))
            EmptySearchShops(DrawableIds.emptyShopsIcon, "Магазины не найдены!", "Попробуйте изменить запрос.")
        }
    ) as @Composable LazyItemScope.() -> Unit

    /**
     * Same content as loadingItem, but a separate instance with its own key.
     */
    val secondLoadingItem: @Composable LazyItemScope.() -> Unit = composableLambdaInstance(
        -814467793,
        false,
        @Composable { _: LazyItemScope ->
            Box(modifier = Modifier.padding(horizontal = 16.dp)) {
                ShopsLoadingPlaceholder()
            }
        }
    ) as @Composable LazyItemScope.() -> Unit

    /**
     * Same content as emptyItem, but a separate instance with its own key.
     */
    val secondEmptyItem: @Composable LazyItemScope.() -> Unit = composableLambdaInstance(
        -14666377,
        false,
        @Composable { _: LazyItemScope ->
            Spacer(Modifier.size(84.dp))
            EmptySearchShops(DrawableIds.emptyShopsIcon, "Магазины не найдены!", "Попробуйте изменить запрос.")
        }
    ) as @Composable LazyItemScope.() -> Unit
}
