/*
 * Draws an address button for the basket setup sheet. It is a rounded box with a fixed title
 * string that hides the sheet when tapped, with a thin bar beneath it in the same background
 * color. The shared fullAddress state is read only to tell whether it is loading. While it is, the
 * title switches to a loading text style and a white spinner is drawn over the box's center.
 * Because the state is a Compose MutableState read during composition, changing its value
 * recomposes the button.
 */
package ru.renrevo.app.ui.basket.basketSetup

import ru.renrevo.app.ui.basket.setup.BasketSetupBottomSheet
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.common.ui.core.AppColors
import ru.renrevo.common.ui.core.AppTextStyleProvider
import ru.renrevo.common.ui.core.AppTextStyles
import resources.StringRes

/**
 * Takes the sheet to close on tap and the address holder whose state sets the look; the address
 * string itself is never shown here.
 */
class BasketSetupAddressContent(
    private val sheet: BasketSetupBottomSheet,
    private val fullAddress: MutableState<Data<String>?>
) {
    @Composable
    fun composeContent() {
        Column(
            modifier = Modifier,
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            Box(
                modifier = Modifier
                    .wrapContentSize()
                    .background(AppColors.backgroundColor(), RoundedCornerShape(16.dp))
                    .clip(RoundedCornerShape(16.dp))
                    .clickable {
                        // A tap only hides the sheet; no address is picked or saved here.
                        sheet.hideSheet()
                    },
                contentAlignment = Alignment.TopStart,
            ) {
                val text = stringResource(StringRes.addressButtonTitle)
                // A null holder or any state other than LOADING gives the default 13 sp style;
                // only LOADING picks the loading style.
                val fullAddrStyle =
                    if (fullAddress.value?.state == DataState.LOADING)
                        AppTextStyles.Loading(fontSize = 13.sp)
                    else AppTextStyles.Default(fontSize = 13.sp)
                val fullAddressTextStyle = AppTextStyleProvider.style(fullAddrStyle)
                Text(
                    text = text,
                    modifier = Modifier
                        .padding(horizontal = 12.dp, vertical = 10.dp),
                    style = fullAddressTextStyle,
                )
                // This is the same test as the style choice, so the spinner and the loading text
                // style always appear together.
                if (fullAddress.value?.state == DataState.LOADING) {
                    CircularProgressIndicator(
                        modifier = Modifier
                            .size(20.dp)
                            .align(Alignment.Center),
                        color = Color.White
                    )
                }
            }
            // A 4 by 20 dp bar with rounded bottom corners sits under the box in its background
            // color and has no content.
            Box(
                modifier = Modifier
                    .size(4.dp, 20.dp)
                    .background(
                        AppColors.backgroundColor(),
                        RoundedCornerShape(bottomEnd = 24.dp, bottomStart = 24.dp)
                    ),
                contentAlignment = Alignment.TopStart
            ) { }
        }
    }
}
