/*
 * Draws an integer rating as stars through CustomRatingBar, using the empty and filled star
 * drawables at 20 dp each, centred in a 120 dp box with no click handler passed.
 */
package ru.renrevo.app.ui.catalog.product.details.reviewComponents

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.res.DrawableIds
import ru.renrevo.common.ui.basecompose.func.CustomRatingBar

@Composable
fun RatingBar(item: Int) {
    // remember has no key, so the state keeps the first item value even if later recompositions
    // pass a different one.
    val ratingState = remember {
        mutableIntStateOf(item)
    }

    Box(
        modifier = Modifier.size(120.dp),
        contentAlignment = Alignment.Center
    ) {
        CustomRatingBar(
            rating = ratingState,
            emptyStarId = DrawableIds.starEmpty,
            fillStarId = DrawableIds.starFilled,
            sizeStartDp = 20.dp,
            click = null,
        )
    }

}
