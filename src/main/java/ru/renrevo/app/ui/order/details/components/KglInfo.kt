/*
 * Renders a tappable block with a title and a total KGL amount, and below it a fading list of
 * per-entry KGL changes that opens on tap. One remembered flag drives both the arrow rotation and
 * the list visibility. The arrow and the list appear only when kglInfo has at least one element.
 * Each usable entry becomes a signed delta plus a counted noun, shown through RenderBlock.
 */
package ru.renrevo.app.ui.order.details.components

import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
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
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.DrawableIds
import app.res.MainResourceIds
import ru.renrevo.app.core.extension.formatInt
import ru.renrevo.app.core.extension.formatUpToTwoDecimals
import ru.renrevo.app.core.extension.pluralForm
import ru.renrevo.app.widgets.compose.RenderBlock
import ru.renrevo.common.ui.core.AppColors
import ru.renrevo.common.ui.core.AppTextStyles as TextStyleType
import ru.renrevo.common.ui.core.textStyle
import ru.renrevo.core.model.basket.KglInfo

@Composable
fun KglInfoRender(
    @StringRes titleRes: Int,
    totalKgl: Double,
    kglInfo: List<KglInfo?>?,
) {
    // Held with remember, so the flag survives recomposition but starts collapsed whenever this
    // composable enters the composition. The click handler on the outer column flips it, with no
    // ripple because indication is null.
    var expandedKglInfo by remember { mutableStateOf(false) }

    /* Кол-во кг */
    Column(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = {
                    expandedKglInfo = !expandedKglInfo
                }
            )
    ) {
        // Animates linearly between 0 and 180 degrees over 500 ms, so the arrow turns to point the
        // other way while expanded. The value is computed even when no arrow is drawn.
        val rotationAngle by animateFloatAsState(
            targetValue = if (expandedKglInfo) {
                180f
            } else {
                0f
            },
            animationSpec = tween(500, easing = LinearEasing)
        )
        Row(
            modifier = Modifier
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(id = titleRes),
                style = textStyle(TextStyleType.Title(16.sp))
            )

            // A null or empty list hides the arrow, matching the visibility condition of the
            // description block below. A tap then still flips the flag but shows nothing new.
            if (!kglInfo.isNullOrEmpty()) {
                Icon(
                    modifier = Modifier
                        .size(16.dp)
                        .align(Alignment.CenterVertically)
                        .rotate(rotationAngle),
                    painter = painterResource(id = DrawableIds.ic_expand_arrow),
                    tint = AppColors.iconTint(),
                    contentDescription = null
                )
            }
        }

        Row(
            modifier = Modifier
                .padding(top = 8.dp)
                .wrapContentWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The total is shown with at most two decimals by formatUpToTwoDecimals, followed 8 dp
            // later by the KGL icon.
            Text(
                text = totalKgl.formatUpToTwoDecimals(),
                style = textStyle(TextStyleType.ValueTextStyle(20.sp))
            )
            Spacer(Modifier.width(8.dp))
            Image(
                modifier = Modifier
                    .align(Alignment.CenterVertically),
                painter = painterResource(id = DrawableIds.ic_kgl),
                contentDescription = null
            )
        }
    }

    /* KGL Description */
    AnimatedVisibility(
        visible = expandedKglInfo && !kglInfo.isNullOrEmpty(),
        enter = fadeIn(),
        exit = fadeOut()
    ) {
        Column {
            Spacer(Modifier.height(16.dp))
            // The three noun forms are read once here and reused for every entry in the loop.
            val strStuff = stringResource(id = MainResourceIds.stuff)
            val strStuffs = stringResource(id = MainResourceIds.stuffs)
            val strStuffsGenetive = stringResource(id = MainResourceIds.stuffs_genitive)
            kglInfo?.forEach { data ->
                if (data !== null) {
                    // Entries that are null, have null or blank info, or have no kglAdd are
                    // skipped entirely, including their trailing spacer.
                    if (!data.info.isNullOrBlank() && data.kglAdd != null) {
                        // prefix the delta with the sign of the operation
                        val deltaAmount = when (data.type) {
                            // Type 1 puts "+" and type -1 puts "-" before the formatted kglAdd.
                            // Any other type, for example 0, leaves the number without a sign.
                            1 -> "+".plus(data.kglAdd.formatInt())
                            -1 -> "-".plus(data.kglAdd.formatInt())
                            else -> data.kglAdd.formatInt()
                        }
                        // The noun form is chosen from kglAdd, which carries no sign, so the
                        // direction in deltaAmount never changes the wording. The three strings
                        // are passed in singular, plural, genitive-plural order.
                        val amountText = pluralForm(
                            data.kglAdd ?: 0,
                            strStuff,
                            strStuffs,
                            strStuffsGenetive
                        )
                        // The second positional argument is null. The description joins the signed
                        // delta and the noun through the kgl_delta_format string.
                        RenderBlock(
                            title = data.info.orEmpty(),
                            null,
                            description = stringResource(
                                id = MainResourceIds.kgl_delta_format,
                                deltaAmount,
                                amountText
                            ),
                            textStyleTitle = textStyle(TextStyleType.Title(14.sp)),
                            textStyleDescription = textStyle(TextStyleType.Caption(14.sp)),
                            modifier = Modifier.padding(horizontal = 16.dp)
                        )
                        // A 10 dp gap follows each rendered entry, the last one included.
                        Spacer(Modifier.height(10.dp))
                    }
                }
            }
        }
    }
}
