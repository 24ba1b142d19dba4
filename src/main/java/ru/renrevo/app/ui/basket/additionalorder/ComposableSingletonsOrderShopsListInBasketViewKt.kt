/*
 * Holds composable lambdas for a shop list in the basket: a swipe-to-refresh indicator, a padded
 * loading placeholder row and an empty-result row. They are properties of a singleton object, so
 * each lambda is built once and callers pass the same instance on every recomposition. The item
 * lambdas take LazyItemScope as receiver, so they are meant as entries of a lazy list.
 */
package ru.renrevo.app.ui.basket.additionalorder

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.res.DrawableIds
import com.google.accompanist.swiperefresh.SwipeRefreshIndicator
import com.google.accompanist.swiperefresh.SwipeRefreshState
import ru.renrevo.app.widgets.compose.EmptySearchShops

/**
 * Each lambda is created once, when this object initializes, and then shared by every use.
 */
internal object ComposableSingletonsOrderShopsListInBasketViewKt {
    // Indicator shown by the swipe-to-refresh container
    val refreshIndicator: @Composable (SwipeRefreshState, Dp) -> Unit = { state: SwipeRefreshState, refreshTriggerDistance: Dp ->
        SwipeRefreshIndicator(state = state, refreshTriggerDistance = refreshTriggerDistance)
    }

    /**
     * The 16 dp horizontal padding wraps the placeholder in a Box, so it is inset from the list
     * edges.
     */
    val loadingItem: @Composable LazyItemScope.() -> Unit = {
        Box(modifier = Modifier.padding(horizontal = 16.dp)) {
            ShopsLoadingPlaceholder()
        }
    }

    /**
     * The 84 dp spacer pushes the not-found message down before EmptySearchShops draws the icon
     * with its two strings.
     */
    val emptyItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.size(84.dp))
        EmptySearchShops(DrawableIds.emptyShopsIcon, "Магазины не найдены!", "Попробуйте изменить запрос.")
    }

    /**
     * Same content as loadingItem, but a separate instance.
     */
    val secondLoadingItem: @Composable LazyItemScope.() -> Unit = {
        Box(modifier = Modifier.padding(horizontal = 16.dp)) {
            ShopsLoadingPlaceholder()
        }
    }

    /**
     * Same content as emptyItem, but a separate instance.
     */
    val secondEmptyItem: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.size(84.dp))
        EmptySearchShops(DrawableIds.emptyShopsIcon, "Магазины не найдены!", "Попробуйте изменить запрос.")
    }
}
