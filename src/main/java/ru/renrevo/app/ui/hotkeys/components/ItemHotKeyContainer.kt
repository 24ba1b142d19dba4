/*
 * Renders hot-key entries from ItemHotKeyUi in two Compose layouts. ItemHotKeyContainer draws a
 * compact rounded tile with a remote icon above a centred title of at most two lines.
 * ItemAddHotKeyContainer draws a 64 dp selection row with a tinted icon, the title and a checkbox
 * showing isActive, plus an optional divider. Neither keeps state: the row and the checkbox both
 * report taps through onClickItem, and the check mark changes only when the caller passes an
 * updated item.
 */
package ru.renrevo.app.ui.hotkeys.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage
import coil.compose.SubcomposeAsyncImage

import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.backgroundColor
import ru.renrevo.common.ui.core.borderColor
import ru.renrevo.common.ui.core.AppColors
import ru.renrevo.common.ui.core.mediumGray
import ru.renrevo.common.ui.core.textStyle

@Composable
fun ItemHotKeyContainer(modifier: Modifier = Modifier, item: ItemHotKeyUi) {
    Column(
        modifier = modifier
            .background(
                color = backgroundColor(), shape = RoundedCornerShape(8.dp)
            )
            .padding(vertical = 8.dp), horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Coil loads the icon from iconUrl; the null description keeps screen readers from
        // announcing it, and Crop fills the 24 dp square.
        AsyncImage(
            modifier = Modifier.size(24.dp), model = item.iconUrl, contentDescription = null,
            contentScale = ContentScale.Crop
        )
        Spacer(modifier = Modifier.height(4.dp))
        // The Box fills the column's remaining height so the title stays centred inside it.
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text(
                text = item.title,
                modifier = Modifier.fillMaxWidth()
                    .padding(start = 2.dp, end = 2.dp),
                style = textStyle(TextSize.TextSizeX(12.sp)),
                textAlign = TextAlign.Center,
                maxLines = 2
            )
        }
    }
}

@Composable
fun ItemAddHotKeyContainer(
    modifier: Modifier = Modifier,
    item: ItemHotKeyUi,
    isDividerVisible: Boolean,
    onClickItem: () -> Unit
) {
    // The caller's modifier is applied to the inner row, not to this column, so it never reaches
    // the divider.
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.Start,
    ) {
        // Because clickable comes before padding, the tap area spans the full width, including the
        // 16 dp side padding.
        Row(
            modifier = modifier.fillMaxWidth().height(64.dp).clickable { onClickItem() }.padding(
                horizontal = 16.dp
            ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                modifier = Modifier,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A spinner shows while the image loads, and the SrcIn tint repaints the icon's
                // visible pixels in the theme tint colour while keeping its shape.
                SubcomposeAsyncImage(
                    modifier = Modifier.size(28.dp),
                    model = item.iconUrl,
                    contentDescription = null,
                    loading = { CircularProgressIndicator() },
                    contentScale = ContentScale.Crop,
                    colorFilter = ColorFilter.tint(AppColors.iconTint(), BlendMode.SrcIn)
                )
                Text(
                    text = item.title,
                    style = textStyle(TextSize.TextSizeX(16.sp)),
                )
            }
            // The new checked value is ignored and the tap is forwarded to onClickItem, so the
            // checkbox and the row act the same way.
            Checkbox(
                checked = item.isActive, colors = CheckboxDefaults.colors(
                    checkedColor = mediumGray,
                ), onCheckedChange = { _ ->
                    onClickItem()
                })
        }

        // Callers usually hide the divider after the last row of a list.
        if (isDividerVisible) {
            Divider(
                color = borderColor(),
                modifier = Modifier
                    .padding(start = 64.dp)
            )
        }
    }
}
