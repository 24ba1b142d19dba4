/*
 * Renders a wrapping row of small rounded badges for a product. Fixed "new" and "hit" labels
 * appear when their flags are true, followed by an optional title whose text and colors come from
 * TitleStyle. InfoStyleTitleListRender decides which badges appear and resolves their colors, then
 * hands each one to InfoStyleTitleRender, which draws a single badge as padded text on a rounded
 * background.
 */
package ru.renrevo.app.widgets.compose

import android.graphics.Color as AColor
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.google.accompanist.flowlayout.FlowRow
import com.google.accompanist.flowlayout.MainAxisAlignment
import com.google.accompanist.flowlayout.SizeMode

import resources.StringRes

import ru.renrevo.common.ui.core.AppColors
import ru.renrevo.common.ui.core.AppTextStyleProvider
import ru.renrevo.common.ui.core.AppTextStyles
import ru.renrevo.core.model.product.TitleStyle

@Composable
fun InfoStyleTitleListRender(
    modifier: Modifier,
    isNew: Boolean?,
    isHit: Boolean?,
    titleStyle: TitleStyle?
) {
    // The same 4 dp gap separates badges on one line and lines that wrap.
    val space = 4
    // SizeMode.Expand lets the row fill the width the caller's modifier allows, with badges packed
    // from the start.
    FlowRow(
        modifier = modifier,
        mainAxisSize = SizeMode.Expand,
        mainAxisAlignment = MainAxisAlignment.Start,
        mainAxisSpacing = space.dp,
        crossAxisSpacing = space.dp
    ) {
        // Null flags count as false, so a badge shows only for an explicit true, and the order is
        // always new, hit, then the styled title.
        if (isNew == true) {
            InfoStyleTitleRender(
                stringResource(StringRes.label_new),
                colorText = Color.White,
                colorBg = AppColors.newBadgeBackground()
            )
        }
        if (isHit == true) {
            InfoStyleTitleRender(
                stringResource(StringRes.label_hit),
                colorText = Color.White,
                colorBg = AppColors.hitBadgeBackground()
            )
        }
        if (titleStyle != null) {
            val title = titleStyle.text
            // A style without text renders no badge, even when colors are set.
            if (title != null) {
                // Server-provided colors fall back to the theme defaults when absent
                val colorBg = if (titleStyle.bgColor != null) {
                    // parseColor accepts "#RRGGBB", "#AARRGGBB" or a color name and throws
                    // IllegalArgumentException for any other string, so textColor and
                    // bgColor must be in one of those forms.
                    Color(AColor.parseColor(titleStyle.bgColor))
                } else AppColors.defaultBackground()

                val colorText = if (titleStyle.textColor != null) {
                    Color(AColor.parseColor(titleStyle.textColor))
                } else AppColors.defaultTextColor()

                InfoStyleTitleRender(
                    title = title,
                    colorText = colorText,
                    colorBg = colorBg
                )
            }
        }
    }
}

@Composable
fun InfoStyleTitleRender(title: String, colorText: Color, colorBg: Color) {
    // Background comes before padding in the chain, so the 4 dp padding lies inside the colored
    // rounded shape rather than around it.
    Text(
        modifier = Modifier
            .background(colorBg, RoundedCornerShape(4.dp))
            .padding(4.dp),
        text = title,
        color = colorText,
        style = AppTextStyleProvider.textStyle(AppTextStyles.Caption(12.sp))
    )
}
