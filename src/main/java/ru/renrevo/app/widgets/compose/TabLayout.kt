/*
 * Draws a two-segment toggle in a rounded strip: two equal-width boxes, one at each end. The box
 * matching selectedTab gets backgroundColor() and a TextSizeW title, while the other keeps the
 * strip's subBackgroundColor() and TextSizeZ. No state is kept here; a tap only reports
 * SelectTab.Left or SelectTab.Right to onClickTab, so the highlight moves only when the caller
 * passes back the new selectedTab.
 */
package ru.renrevo.app.widgets.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.backgroundColor
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.common.ui.core.subBackgroundColor

@Composable
fun renderTabLayout(
    title1: String,
    title2: String,
    selectedTab: SelectTab,
    onClickTab: (SelectTab) -> Unit
) {
    // The strip colour is painted before the inner 2dp padding, so that padding shows as a frame
    // around both tabs; the 16dp per side outside and 2dp per side inside are the 32dp and 4dp
    // subtracted below.
    Box(
        modifier = Modifier
            .padding(horizontal = 16.dp)
            .fillMaxWidth()
            .height(42.dp)
            .background(subBackgroundColor(), RoundedCornerShape(12.dp))
            .padding(2.dp)
    ) {

        // each tab takes half of the screen width minus the outer and inner paddings
        val screenWidth = LocalConfiguration.current.screenWidthDp.dp
        // Width comes from the device screen, not the strip's measured width, so it fits only when
        // the strip spans the full screen; on a 360dp screen each tab is (360 - 32 - 4) / 2 =
        // 162dp. Clip comes before clickable so the press ripple stays inside the rounded corners.
        Box(
            modifier = Modifier
                .width(((screenWidth - 32.dp - 4.dp) / 2))
                .fillMaxHeight()
                .background(
                    if (selectedTab == SelectTab.Left) backgroundColor() else subBackgroundColor(),
                    RoundedCornerShape(12.dp)
                )
                .clip(
                    RoundedCornerShape(12.dp)
                )
                .clickable {
                    onClickTab(SelectTab.Left)
                },
        ) {
            Text(
                text = title1,
                style = getStyleText(
                    if (selectedTab == SelectTab.Left) TextSize.TextSizeW(14.sp) else TextSize.TextSizeZ(
                        14.sp
                    )
                ),
                modifier = Modifier.align(Alignment.Center)
            )
        }

        // With no align the left box sits at the top-start corner; this one is aligned to
        // CenterEnd, so the two halves meet in the middle.
        Box(
            modifier = Modifier
                .width(((screenWidth - 32.dp - 4.dp) / 2))
                .fillMaxHeight()
                .background(
                    if (selectedTab == SelectTab.Right) backgroundColor() else subBackgroundColor(),
                    RoundedCornerShape(12.dp)
                )
                .align(Alignment.CenterEnd)
                .clip(RoundedCornerShape(12.dp))
                .clickable {
                    onClickTab(SelectTab.Right)
                },
        ) {
            Text(
                text = title2,
                style = getStyleText(
                    if (selectedTab == SelectTab.Right) TextSize.TextSizeW(14.sp) else TextSize.TextSizeZ(
                        14.sp
                    )
                ),
                modifier = Modifier.align(Alignment.Center)
            )
        }
    }
}
