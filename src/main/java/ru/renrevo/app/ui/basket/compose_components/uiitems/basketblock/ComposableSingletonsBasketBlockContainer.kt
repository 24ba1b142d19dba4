/*
 * Holds two composable lambdas as object properties, so each lambda instance is created once and
 * reused. The first builds a lazy list with a background of subBackgroundColor. It passes a sample
 * available block and a sample other-date block to basketBlocksContainer, along with a
 * BasketScreenControl whose error wraps an ApiFailure with code 400. The second draws a full-width
 * 16 dp strip in the main background color, clipped with 16 dp rounded lower corners.
 */
package ru.renrevo.app.ui.basket.compose_components.uiitems.basketblock

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import ru.renrevo.app.ui.basket.BasketScreenControl
import ru.renrevo.app.ui.basket.ErrorBasketState
import ru.renrevo.common.ui.core.backgroundColor
import ru.renrevo.common.ui.core.subBackgroundColor
import ru.renrevo.core.model.error.ApiFailure

object ComposableSingletonsBasketBlockContainer {

    val containerComposable: @Composable () -> Unit = {
        LazyColumn(
            modifier = Modifier
                .background(subBackgroundColor())
        ) {
            // The samples are built inside the LazyColumn content lambda, so they are recreated
            // every time that lambda runs.
            val blocks = listOf(sampleAvailableBlock(), sampleAnotherDateBlock())
            val orderCreationError = ErrorBasketState(ApiFailure(400), true)
            val control =
                BasketScreenControl(error = orderCreationError)
            // The trailing lambda is empty, so the callback that basketBlocksContainer takes does
            // nothing here.
            basketBlocksContainer(blocks, controls = control) {}
        }
    }

    // Bottom edge of a block with rounded lower corners
    val itemComposable: @Composable LazyItemScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(height = 16.dp)
                .clip(shape = RoundedCornerShape(bottomStart = 16.dp, bottomEnd = 16.dp))
                .background(
                    shape = RoundedCornerShape(bottomStart = 16.dp, bottomEnd = 16.dp),
                    color = backgroundColor()
                ),
        )
    }
}
