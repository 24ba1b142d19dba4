/*
 * Draws the header and the loading placeholder of the bottom sheet that lists a master order's
 * products. HeaderProductsList builds its title from the master id and sends taps on the close
 * icon to the caller's clickClose. LoadingProductsList stands in for the list while it loads. It
 * draws three skeleton blocks, each with a square and a bar followed by two rows of bars with
 * dividers, all painted through customBrush. Both composables keep no state and read everything
 * from their parameters and composition locals.
 */
package ru.renrevo.app.ui.order.modals.showproductsmasterorder

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import resources.Drawables
import res.Strings
import ru.renrevo.common.extensions.customBrush
import ru.renrevo.common.ui.core.backgroundColor
import ru.renrevo.common.ui.core.borderColor
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.common.ui.core.TextSize

/**
 * The title's id comes from masterId: "1234567" becomes "34567", while a short id such as "123" is
 * used whole.
 */
@Composable
internal fun HeaderProductsList(masterId: String, clickClose: () -> Unit) {
    // With SpaceBetween, the title sits between the fixed spacer on the left and the close icon on
    // the right.
    Row(
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically, modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, bottom = 8.dp, end = 16.dp, top = 8.dp)
    ) {
        // Holds 36dp on the left so the title is not pushed against the start edge.
        Spacer(Modifier.size(36.dp))
        // Only the last five characters of the id are shown
        Text(
            text = stringResource(Strings.master_order_products_title, if(masterId.length > 5){masterId.substring(masterId.length - 5, masterId.length)} else masterId),
            modifier = Modifier.padding(vertical = 10.dp),
            style = TextSize.TextSizeR(18.sp).getStyleText()
        )
        // Tapping the icon calls clickClose; it has no content description.
        Image(
            painter = painterResource(Drawables.ic_close),
            contentDescription = null,
            modifier = Modifier
                .clickable { clickClose() }
        )
    }
}

// Shimmer placeholders shown while the products are loading
@Composable
internal fun LoadingProductsList() {
    // One rounded 16dp card in backgroundColor() holds all the skeleton blocks.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(backgroundColor(), shape = RoundedCornerShape(16.dp))
    ) {

        // Always three blocks, whatever the number of products that will load.
        repeat(3) {
            // Each block is inset 16dp on the start, top and end, and has no bottom padding.
            Column(
                modifier = Modifier
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp)
                    .fillMaxWidth()
            ) {
                // First line of a block: a square and a bar, both centred vertically.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                ) {
                    // clip comes before customBrush in the chain, so whatever customBrush draws
                    // stays inside the 8dp rounded corners. Its argument is the view's pixel width
                    // less 32, integer-divided by 4: a 1080px view gives (1080 - 32) / 4 = 262,
                    // then 262f.
                    Box(
                        modifier = Modifier
                            .padding(end = 10.dp)
                            .size(48.dp)
                            .align(Alignment.CenterVertically)
                            .clip(RoundedCornerShape(8.dp))
                            .customBrush(((LocalView.current.width - 32) / 4).toFloat())
                    )
                    // The bar is half the screen width less 32dp: on a 360dp screen it is (360 -
                    // 32) / 2 = 164dp wide.
                    Box(
                        modifier = Modifier
                            .height(12.dp)
                            .width((LocalConfiguration.current.screenWidthDp.dp - 32.dp) / 2)
                            .customBrush(((LocalView.current.width - 32) / 4).toFloat())
                            .align(Alignment.CenterVertically)
                    ) {
                    }
                }
                // 16dp gap between the first line and the two rows below it.
                Spacer(modifier = Modifier.size(16.dp))
                // Each of the two rows is followed by a spacer, a divider and another spacer, so a
                // block also ends with a divider.
                repeat(2) {
                    // A wide bar and a narrow bar sit at either end of the row.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight(),
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        // Weights 3 and 1 split the width that the 12dp spacer leaves: a 312dp row
                        // leaves 300dp, giving 225dp and 75dp.
                        Box(
                            modifier = Modifier
                                .height(12.dp)
                                .weight(3f)
                                .customBrush(((LocalView.current.width - 32) / 4).toFloat())
                                .align(Alignment.CenterVertically)
                        ) {
                        }
                        // Fixed 12dp gap; it is not weighted, so it is left out of the 3:1 split.
                        Spacer(modifier = Modifier.size(12.dp))
                        // Takes a quarter of the width that remains after the spacer.
                        Box(
                            modifier = Modifier
                                .height(12.dp)
                                .weight(1f)
                                .customBrush(((LocalView.current.width - 32) / 4).toFloat())
                                .align(Alignment.CenterVertically)
                        ) {
                        }
                    }
                    // Together with the spacer after the divider, each row is followed by 12 + 1 +
                    // 12 = 25dp.
                    Spacer(modifier = Modifier.size(12.dp))
                    // A 1dp line in borderColor().
                    Divider(
                        modifier = Modifier
                            .height(1.dp),
                        color = borderColor()
                    )
                    // Space below the divider, before the next row or at the block's end.
                    Spacer(modifier = Modifier.size(12.dp))
                }
            }
        }
    }

}
