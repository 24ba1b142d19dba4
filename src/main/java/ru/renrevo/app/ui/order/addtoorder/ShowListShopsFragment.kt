/*
 * Builds the top of a product list with Compose: a header row showing a shortened id next to a
 * close icon, and a shimmering skeleton shown while the list loads. The two composables share no
 * state. The header only reports taps on the close icon through its callback. The skeleton calls
 * `Random()` directly during composition without `remember`, so its bar widths and line counts are
 * picked again on every recomposition.
 */
package ru.renrevo.app.ui.order.addtoorder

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
import androidx.compose.material.Divider
import androidx.compose.material.Text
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
import java.util.Random
import ru.renrevo.common.extensions.shimmer
import ru.renrevo.common.ui.core.AppTextStyles
import ru.renrevo.common.ui.core.dividerColor
import ru.renrevo.common.ui.core.textStyleOf
import ru.renrevo.common.ui.core.whiteOffColor
import resources.Drawables
import resources.StringRes

/**
 * Example: masterId "ABC123456" (9 characters) is shown as "23456". An id of five characters or
 * fewer, including an empty one, is shown unchanged.
 */
@Composable
fun HeaderProductsList(masterId: String, clickClose: () -> Unit) {
    // Only the last five characters of a long id are shown
    val masterIdStr = if (masterId.length > 5) {
        // The start index is length minus 5, which is never negative here because this branch runs
        // only when the length is above 5.
        masterId.substring(masterId.length - 5, masterId.length)
    } else {
        masterId
    }
    Row(
        verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.SpaceBetween,
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp)
    ) {
        // This empty 36dp slot gives the row a leading item, so SpaceBetween places the title
        // between it and the close icon instead of at the start.
        Spacer(modifier = Modifier.size(36.dp))
        // The shortened id is passed as the format argument of the header string resource.
        Text(
            text = stringResource(
                StringRes.products_list_header,
                masterIdStr
            ),
            style = textStyleOf(
                AppTextStyles.Medium(18.sp)
            ),
            modifier = Modifier
                .padding(vertical = 10.dp)
        )
        // The whole icon is the tap target. A null contentDescription leaves it without a spoken
        // label for accessibility services.
        Image(
            painter = painterResource(id = Drawables.ic_close),
            contentDescription = null,
            modifier = Modifier.clickable { clickClose() }
        )
    }
}

@Composable
fun LoadingProductsList() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(whiteOffColor(), shape = RoundedCornerShape(16.dp))
    ) {
        // Draws three identical skeleton cards. Each card has a header row followed by two or
        // three detail rows.
        repeat(3) {
            Column(
                modifier = Modifier
                    .padding(start = 16.dp, top = 16.dp, end = 16.dp)
                    .fillMaxWidth()
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                ) {
                    // This is a 48dp thumbnail placeholder. Every shimmer here gets the same
                    // argument, taken from the host view's pixel width: a 1080px view gives (1080
                    // - 32) / 4 = 262.
                    Box(
                        modifier = Modifier
                            .padding(end = 10.dp)
                            .size(48.dp)
                            .align(Alignment.CenterVertically)
                            .clip(RoundedCornerShape(8.dp))
                            .shimmer((LocalView.current.width - 32) / 4)
                    )
                    // The title bar width is the screen width minus 32dp, divided by 1, 2 or 3. On
                    // a 392dp screen that gives 360, 180 or 120dp.
                    Box(
                        modifier = Modifier
                            .height(12.dp)
                            .width((LocalConfiguration.current.screenWidthDp.dp - 32.dp) / (Random().nextInt(3) + 1))
                            .shimmer((LocalView.current.width - 32) / 4)
                            .align(Alignment.CenterVertically)
                    ) {}
                }
                Spacer(modifier = Modifier.size(16.dp))
                // Two or three placeholder lines
                val lines = Random().nextInt(2) + 1
                // The range is inclusive, so lines = 1 or 2 yields two or three iterations.
                for (line in 0..lines) {
                    Row(
                        horizontalArrangement = Arrangement.SpaceBetween,
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                    ) {
                        // The left bar divides the width by 4 to 6, giving 90, 72 or 60dp on a
                        // 360dp base.
                        Box(
                            modifier = Modifier
                                .height(12.dp)
                                .width((LocalConfiguration.current.screenWidthDp.dp - 32.dp) / (Random().nextInt(3) + 4))
                                .shimmer((LocalView.current.width - 32) / 4)
                                .align(Alignment.CenterVertically)
                        ) {}
                        // The right bar divides by 7 to 9, giving about 51, 45 or 40dp on a 360dp
                        // base. It is therefore always shorter than the left bar beside it.
                        Box(
                            modifier = Modifier
                                .height(12.dp)
                                .width((LocalConfiguration.current.screenWidthDp.dp - 32.dp) / (Random().nextInt(3) + 7))
                                .shimmer((LocalView.current.width - 32) / 4)
                                .align(Alignment.CenterVertically)
                        ) {}
                    }
                    Spacer(modifier = Modifier.size(12.dp))
                    // A divider follows every detail row, the last one included.
                    Divider(
                        modifier = Modifier
                            .height(1.dp),
                        color = dividerColor()
                    )
                    Spacer(modifier = Modifier.size(12.dp))
                }
            }
        }

    }
}
