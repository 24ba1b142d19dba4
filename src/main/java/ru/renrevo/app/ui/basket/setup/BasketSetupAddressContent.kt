/*
 * Draws a tappable address pin: a peach label with rounded corners sits above a narrow peach bar
 * with a rounded bottom. Tapping the label calls onAddressClick. While the address data is in the
 * LOADING state, the label changes its text style and a white spinner is laid over it.
 */
package ru.renrevo.app.ui.basket.setup

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.res.MainResourceIds

import ru.renrevo.app.domain.model.Data
import ru.renrevo.app.domain.model.DataState
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.common.ui.core.peach

@Composable
fun PlaceDeliveryHint(fullAddress: Data<String>?, onAddressClick: () -> Unit) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(
                modifier = Modifier.wrapContentSize()
                    .background(peach, RoundedCornerShape(16.dp))
                    .clip(RoundedCornerShape(16.dp))
                    .clickable(onClick = onAddressClick),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = stringResource(MainResourceIds.addressPinLabel),
                    modifier = Modifier.padding(12.dp, 10.dp),
                    style = getStyleText(
                        if (fullAddress?.state == DataState.LOADING) {
                            TextSize.TextSizeV(13.sp)
                        } else {
                            TextSize.TextSizeN(13.sp)
                        }
                    )
                )
                if (fullAddress?.state == DataState.LOADING) {
                    // The spinner is drawn after the Text in the same Box, so the 20 dp spinner
                    // sits centered on top of the label.
                    CircularProgressIndicator(
                        modifier = Modifier.size(20.dp).align(Alignment.Center),
                        color = Color.White
                    )
                }
            }
            // Narrow bar under the label, rounded at the bottom
            Box(
                modifier = Modifier.size(4.dp, 20.dp)
                    .background(peach, RoundedCornerShape(bottomEnd = 24.dp, bottomStart = 24.dp)),
                contentAlignment = Alignment.Center
            ) { }
        }
}
