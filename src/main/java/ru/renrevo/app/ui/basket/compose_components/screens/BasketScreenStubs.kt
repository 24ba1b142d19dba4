/*
 * Appends full-width rows to a lazy list, one item per call, in call order. The keyed helpers wrap
 * caller content in a Box, some of them painted with backgroundColor(). The unkeyed helpers emit
 * fixed-height spacers or 16 dp strips. The two strip helpers round opposite corners: one rounds
 * its bottom corners and the other its top corners.
 */
package ru.renrevo.app.ui.basket.compose_components.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import ru.renrevo.common.ui.core.backgroundColor

/**
 * The key must be unique within the list, because lazy lists reject a duplicate key. A stable key
 * also lets the row keep its state when items above it are added or removed.
 */
fun LazyListScope.fullWidthBoxBackground(
    key: Any,
    content: @Composable BoxScope.() -> Unit
) {
    item(key = key) {

        val backgroundColor = backgroundColor()



        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(backgroundColor),
            content = content
        )
    }
}

fun LazyListScope.fullWidthBox(
    key: Any,
    content: @Composable BoxScope.() -> Unit
) {
    item(key = key) {
        Box(
            modifier = Modifier
                .fillMaxWidth(),
            content = content
        )
    }
}

/**
 * Height is a plain Float in dp units. The default 8.dp.value is 8f, which becomes 8.dp again
 * below. No key is passed, so the item is identified only by its position.
 */
fun LazyListScope.basketListSpacer(
    height: Float = 8.dp.value
) {
    item {
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(height.dp)
        )
    }
}

fun LazyListScope.basketListSpacerBackground(
    height: Float = 8.dp.value
) {
    item {

        val backgroundColor = backgroundColor()

        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(height.dp)
                .background(backgroundColor)
        )

    }
}


/**
 * Draws a 16 dp strip whose bottom corners are rounded by 16 dp and whose top corners are square.
 * Clip and background use the same shape, so the fill ends at the rounded edge.
 */
fun LazyListScope.addBoxItem() {
    item {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(16.dp)
                .clip(
                    RoundedCornerShape(
                        topEnd = 0.dp,
                        topStart = 0.dp,
                        bottomEnd = 16.dp,
                        bottomStart = 16.dp
                    )
                )
                .background(
                    backgroundColor(),
                    RoundedCornerShape(
                        topEnd = 0.dp,
                        topStart = 0.dp,
                        bottomEnd = 16.dp,
                        bottomStart = 16.dp
                    )
                )
        )
    }
}

/**
 * Same strip as addBoxItem with the rounding flipped: top corners rounded by 16 dp, bottom corners
 * square.
 */
fun LazyListScope.addOffsetBoxItem() {
    item {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(16.dp)
                .clip(
                    RoundedCornerShape(
                        topEnd = 16.dp,
                        topStart = 16.dp,
                        bottomEnd = 0.dp,
                        bottomStart = 0.dp
                    )
                )
                .background(
                    backgroundColor(),
                    RoundedCornerShape(
                        topEnd = 16.dp,
                        topStart = 16.dp,
                        bottomEnd = 0.dp,
                        bottomStart = 0.dp
                    )
                )
        )
    }
}

/**
 * Same layout as fullWidthBoxBackground, with the colour read directly inside the modifier chain.
 */
fun LazyListScope.carouselContainer(
    key: Any,
    content: @Composable BoxScope.() -> Unit
) {
    item(key = key) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(backgroundColor()),
            content = content
        )
    }
}
