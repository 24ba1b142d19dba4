package ru.renrevo.app.ui.order.details

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import resources.Drawables
import ru.renrevo.common.extensions.clickableNoRippleAndBounceEffect
import ru.renrevo.common.ui.core.AppTextStyles
import ru.renrevo.common.ui.core.textStyle

// Row for adding a gift card: card image, label and trailing arrow; it bounces when pressed.
@Composable
fun AddGiftCard(enabledButton: Boolean, addGiftCardClick: () -> Unit) {
    // The whole row is the tap target. enabledButton only gates the click; the row is drawn the
    // same either way.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .clickableNoRippleAndBounceEffect(enabled = enabledButton, onClick = addGiftCardClick),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // The image is scaled to the full 52dp width, and its height follows its aspect
                // ratio within the 32dp box. contentDescription is null because the label text
                // carries the meaning.
                Image(
                    modifier = Modifier
                        .size(width = 52.dp, height = 32.dp),
                    painter = painterResource(id = Drawables.addCard),
                    contentDescription = null,
                    alignment = Alignment.CenterEnd,
                    contentScale = ContentScale.FillWidth
                )

                Spacer(modifier = Modifier.width(12.dp))

                Text(
                    text = "Добавить карту",
                    style = textStyle(AppTextStyles.Sized(16.sp))
                )
            }

            // The arrow is decorative, so it has no content description. It is fixed at 18dp
            // square.
            Image(
                modifier = Modifier.size(18.dp),
                painter = painterResource(id = Drawables.arrowRight),
                contentDescription = null,
                alignment = Alignment.CenterEnd,
                contentScale = ContentScale.FillWidth
            )
        }
    }
}
