/*
 * Draws a flat top app bar with a centred title, an optional back icon pinned to the start and an
 * optional clickable text label pinned to the end. All three children share one full-width Box,
 * and each is placed by its own align modifier. Showing or hiding the icon or label therefore
 * never moves the title.
 */
package ru.renrevo.common.ui.basecompose.func

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.backButtonBackgroundColor
import ru.renrevo.common.ui.core.backIconColor
import ru.renrevo.common.ui.core.textStyle
import ru.renrevo.common.ui.core.topBarBackgroundColor

/**
 * isLabelVisible.first decides whether the label is shown and isLabelVisible.second is its text;
 * passing null or a false first both leave the end slot empty.
 */
@Composable
fun CenterTopBarRenreVo(
    modifier: Modifier = Modifier,
    title: String,
    isBackVisible: Boolean = false,
    isLabelVisible: Pair<Boolean, String>? = null,
    onClickBack: (() -> Unit)? = null,
    onClickLabel: (() -> Unit)? = null
) {
    // Elevation 0 dp draws the bar without a shadow.
    TopAppBar(
        modifier = modifier,
        backgroundColor = topBarBackgroundColor(),
        elevation = 0.dp
    ) {
        // The 16 dp horizontal padding insets the back icon and the label from the bar's edges.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            contentAlignment = Alignment.Center
        ) {
            if (isBackVisible) {
                // The 40 dp tile is clipped before clickable and background, so the ripple and the
                // fill share the 12 dp rounded corners. The final 10 dp padding leaves 40 − 2 × 10
                // = 20 dp for the arrow. If onClickBack is null, the tile stays clickable but a
                // tap does nothing.
                Icon(
                    imageVector = Icons.Filled.ArrowBack,
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .size(40.dp)
                        .clip(RoundedCornerShape(12.dp))
                        .clickable(
                            onClick = {
                                onClickBack?.invoke()
                            }
                        )
                        .background(backButtonBackgroundColor())
                        .padding(10.dp),
                    tint = backIconColor()
                )
            }
            Text(
                text = title,
                modifier = Modifier
                    .align(Alignment.Center),
                style = textStyle(TextSize.Title(16.sp))
            )
            when {
                isLabelVisible != null -> if (isLabelVisible.first) {
                    // indication = null removes the ripple, so the label gives no press feedback;
                    // the interaction source is remembered so it is kept across recompositions.
                    Text(
                        text = isLabelVisible.second,
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = {
                                    onClickLabel?.invoke()
                                }
                            ),
                        style = textStyle(TextSize.Label(16.sp))
                    )
                }
            }
        }
    }
}
