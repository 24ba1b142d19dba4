/*
 * Renders a collapsible block with a title row, a total amount with an icon and, when expanded,
 * one line per valid entry of the supplied list. The caller owns the expanded state. Tapping
 * anywhere in the header column flips it, which drives both the arrow's rotation and whether the
 * entry list is visible. Each entry is shown with a sign-prefixed amount and a unit word picked by
 * pluralize from three string resources.
 */
package ru.renrevo.app.ui.order.details

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import resources.Drawables
import resources.StringRes

import ru.renrevo.app.core.extension.pluralize
import ru.renrevo.app.core.extension.toAmountString
import ru.renrevo.app.core.extension.toNumberString
import ru.renrevo.app.widgets.compose.renderBlock
import ru.renrevo.common.ui.core.AppTextStyles
import ru.renrevo.common.ui.core.iconTintColor
import ru.renrevo.common.ui.core.provide
import ru.renrevo.core.model.basket.KglInfo

@Composable
fun KglInfoRender(titleRes: Int, totalKgl: Double, kglInfo: List<KglInfo?>?, expanded: MutableState<Boolean>) {
    val modifier = Modifier.fillMaxWidth()
    // The whole padded header column is the tap target. indication = null removes the ripple, and
    // the remembered interaction source keeps the same instance across recompositions.
    Column(modifier = modifier
        .padding(horizontal = 16.dp)
        .clickable(interactionSource = remember {
            MutableInteractionSource()
        }, indication = null) {
        expanded.value = !expanded.value
    }) {
        // Animates between 0 and 180 degrees over 500 ms whenever expanded changes, so the arrow
        // turns upside down when the list is open.
        val rotationState: Float by animateFloatAsState(
            targetValue = if (expanded.value) 180f else 0f,
            animationSpec = tween(durationMillis = 500, easing = FastOutSlowInEasing)
        )
        Row(modifier = modifier, horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = stringResource(id = titleRes),
                style = AppTextStyles.CaptionTextStyle(fontSize = 16.sp).provide(),
            )
            // The arrow appears only when there is something to expand. Taps still toggle expanded
            // on an empty list, but the visibility guard below keeps the details hidden.
            if (!kglInfo.isNullOrEmpty())
                Icon(
                    modifier = Modifier
                        .size(16.dp)
                        .testTag("Button")
                        .align(Alignment.CenterVertically)
                        .rotate(rotationState),
                    painter = painterResource(id = Drawables.ic_expand_arrow),
                    contentDescription = null,
                    tint = iconTintColor,
                )
        }
        Row(modifier = Modifier
            .padding(top = 8.dp)
            .wrapContentHeight(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = totalKgl.toAmountString(),
                style = AppTextStyles.AccentTextStyle(fontSize = 20.sp).provide(),
            )
            Spacer(Modifier.width(8.dp))
            Image(painter = painterResource(id = Drawables.ic_kgl), contentDescription = null, modifier = Modifier.align(Alignment.CenterVertically))
        }
    }
    // This is a sibling placed after the header column, not a child of it, so it is laid out by
    // the caller's parent and does not get the 16.dp padding. It fades in only when expanded and
    // the list is non-empty.
    AnimatedVisibility(
        visible = expanded.value && !kglInfo.isNullOrEmpty(),
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        Column {
            Spacer(modifier = Modifier.height(16.dp))
            // These are the three unit word forms (one, few, many) that pluralize chooses between
            // for each entry's amount.
            val suffix = stringResource(id = StringRes.kgl_unit_one)
            val sugar = stringResource(id = StringRes.kgl_unit_few)
            val melted = stringResource(id = StringRes.kgl_unit_many)
            // This repeats the visibility condition so that kglInfo is smart-cast to a non-null
            // list for the loop.
            if (!kglInfo.isNullOrEmpty()) {
                for (kgl: KglInfo? in kglInfo) {
                    if (kgl != null) {
                        // Entries that are null, have a blank or null title, or have a null amount
                        // are skipped silently.
                        if (!kgl.title.isNullOrBlank() && kgl.amount != null) {
                            // Prefix the amount with its sign
                            val amount: String = when (kgl.sign) {
                                1 -> "+${kgl.amount.toNumberString()}"
                                -1 -> "-${kgl.amount.toNumberString()}"
                                else -> kgl.amount.toNumberString()
                            }
                            val symbol = kgl.title.orEmpty()
                            // Fills the format resource with the signed amount string and the unit
                            // word that pluralize picks for this amount.
                            val text = stringResource(
                                id = StringRes.kgl_info_amount_format,
                                amount,
                                (kgl.amount ?: 0).pluralize(suffix, sugar, melted)
                            )
                            val titleStyle = AppTextStyles.CaptionTextStyle(fontSize = 14.sp).provide()
                            val descriptionStyle = AppTextStyles.RegularTextStyle(fontSize = 14.sp).provide()
                            renderBlock(title = symbol, null, msg = text, titleStyle = titleStyle, descriptionStyle = descriptionStyle, modifier = Modifier.padding(horizontal = 16.dp))
                            // Adds a 10.dp gap after every rendered entry, including the last one.
                            Spacer(modifier = Modifier.height(10.dp))
                        }
                    }
                }
            }
        }
    }
}
