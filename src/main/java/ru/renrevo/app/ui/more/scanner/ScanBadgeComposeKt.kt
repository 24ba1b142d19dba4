/*
 * Renders a bottom sheet that shows the result of a QR badge scan from a QrScanResponse, plus the
 * bulleted rows used for its description items. ScanBadgeBottomSheet lays out a title row, a
 * header card, a list of description entries and a close button inside a panel pinned to the
 * bottom. Each description entry is drawn by ItemIconAndText. The backdrop, the close icon and the
 * button all call the same eventClose callback, so the caller owns the sheet's visibility state.
 */
package ru.renrevo.app.ui.more.scanner

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import drawables.AppDrawables
import app.res.MainResourceIds
import ru.renrevo.common.ui.basecompose.func.ActionButtonText
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.core.backgroundColor
import ru.renrevo.common.ui.core.mediumGray
import ru.renrevo.common.ui.core.subBackgroundColor
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.core.model.helper.QrScanResponse
import ru.renrevo.core.model.helper.StringsModel

/**
 * The sheet keeps no dismissal state of its own: eventClose is its only exit, and showShadow
 * controls only the backdrop, not whether the panel is drawn.
 */
@Composable
fun ScanBadgeBottomSheet(
    qrScan: QrScanResponse,
    showShadow: Boolean,
    eventClose: () -> Unit
) {

    // animateContentSize animates changes in the measured size of this content, such as a
    // description list of a different length.
    Box(
        modifier = Modifier
            .wrapContentHeight()
            .animateContentSize(),
        contentAlignment = Alignment.TopCenter
    ) {
        // The inner Box lets the backdrop fill the space while the panel uses BoxScope.align to
        // sit at BottomCenter over it.
        Box {
            // When showShadow is false, no backdrop is drawn, so tapping outside the panel does
            // not close the sheet.
            if (showShadow) {
                // Dimmed backdrop; tapping it closes the sheet
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .alpha(0.5f)
                        .background(Color.Black)
                        .clickable { eventClose() }
                ) {}
            }
            // This single value, 16, sets the top corner radius, the horizontal padding and most
            // of the vertical spacers, so changing it rescales all of them together.
            val padding = 16f
            Column(
                modifier = Modifier
                    .background(
                        color = backgroundColor(),
                        shape = RoundedCornerShape(topStart = padding.dp, topEnd = padding.dp)
                    )
                    .padding(horizontal = padding.dp)
                    .align(Alignment.BottomCenter),
            ) {

                Spacer(modifier = Modifier.size(padding.dp))

                Row(
                    horizontalArrangement = Arrangement.SpaceBetween,
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // A null scanModalTitle or title renders as empty text, so the row still lays
                    // out, and SpaceBetween keeps the close icon at the right edge.
                    Text(
                        text = qrScan.scanModalTitle?.title ?: "",
                        style = getStyleText(TextSize.Heading(16.sp))
                    )
                    // contentDescription is null, so the close icon has no accessibility label.
                    // Only the text button below carries a label.
                    Image(
                        painter = painterResource(id = AppDrawables.icon_close),
                        contentDescription = null,
                        modifier = Modifier.clickable { eventClose() },
                    )
                }
                // This 24dp gap stays fixed and does not follow the padding value.
                Spacer(modifier = Modifier.size(24.dp))

                /** Header */
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    colors = CardDefaults.cardColors(
                        containerColor = subBackgroundColor()
                    ),
                    shape = RoundedCornerShape(topStart = 48.dp, bottomEnd = 48.dp, bottomStart = 48.dp)
                ) {
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(
                                top = 14f.dp,
                                bottom = 14f.dp,
                            )
                    ) {
                        // A null scanModal or title gives empty text here, and the card still
                        // keeps its 14dp top and bottom padding.
                        Text(
                            modifier = Modifier
                                .alignByBaseline()
                                .padding(start = 24.dp, end = 16.dp),
                            text = qrScan.scanModal?.title ?: "",
                            style = getStyleText(TextSize.Title(16.sp)),
                        )
                    }
                }
                Spacer(modifier = Modifier.size(padding.dp))
                /** Body */
                qrScan.scanModal?.description?.also { data ->
                    LazyColumn {
                        // The index is ignored. Every item is followed by a 16dp spacer, the last
                        // one included, so three items produce three gaps before the 16dp spacer
                        // that follows the list.
                        itemsIndexed(data) { _, item ->
                            ItemIconAndText(item)
                            Spacer(modifier = Modifier.size(16.dp))
                        }
                    }
                }
                // When scanModal or its description is null, the whole list block is skipped,
                // leaving this spacer directly after the header card's spacer.
                Spacer(modifier = Modifier.size(padding.dp))
                // The state is created once as Enabled, and nothing in this code changes it, so
                // the button stays enabled.
                ActionButtonText(
                    text = stringResource(id = MainResourceIds.close_button),
                    mode = null,
                    onClick = { eventClose() },
                    state = remember { mutableStateOf(ActionButtonStates.Enabled) },
                    modifier = Modifier
                        .height(48.dp)
                        .fillMaxWidth()
                )
                Spacer(modifier = Modifier.size(padding.dp))
            }
        }
    }
}

/**
 * Draws one description entry as an 8dp gray dot beside a column of optional texts. If both title
 * and description are null, only the dot is shown.
 */
@Composable
fun ItemIconAndText(description: StringsModel) {
    Row(
        horizontalArrangement = Arrangement.Start,
        modifier = Modifier.wrapContentSize()
    ) {
        // The 6dp top padding moves the dot down from the row's top edge so it sits beside the
        // first text line.
        Box(
            modifier = Modifier
                .padding(top = 6f.dp)
                .size(8.dp)
                .clip(CircleShape)
                .background(color = mediumGray)
        )
        Column(
            modifier = Modifier
                .padding(start = 16f.dp),
        ) {
            // The title keeps its 4dp bottom padding even when no description follows it.
            description.title?.also {
                Text(
                    text = it,
                    modifier = Modifier.padding(bottom = 4f.dp),
                    style = getStyleText(TextSize.Title(16.sp))
                )
            }
            // The description is drawn in the smaller 14sp body style beneath the title, or on its
            // own when the title is null.
            description.description?.also {
                Text(
                    text = it,
                    style = getStyleText(TextSize.Body(14.sp))
                )
            }
        }
    }
}
