package ru.renrevo.app.ui.order.details

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import model.Certificate2
import resources.Drawables
import ru.renrevo.common.ui.core.AppColors
import ru.renrevo.common.ui.core.AppTextStyleProvider
import ru.renrevo.common.ui.core.AppTextStyles

@Composable
fun GiftCards(
    certificates: List<Certificate2>?,
    haveMaster: Boolean?,
    eventClickCard: (Certificate2) -> (Unit),
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "Подарочные карты",
            style = AppTextStyleProvider.textStyle(AppTextStyles.Heading(20.sp))
        )
        // A null list shows just the heading, and a null haveMaster counts as false.
        certificates?.forEach { giftCard ->
            GiftCard(
                giftCard = giftCard,
                haveMaster = haveMaster == true,
                eventClickCard = { eventClickCard.invoke(giftCard) }
            )
        }
    }
}

@Composable
private fun GiftCard(giftCard: Certificate2,
                    haveMaster: Boolean,
                    eventClickCard: (String) -> (Unit)) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Absolute.Center) {
        Row (
            modifier = Modifier,
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start) {
            // Only types 1 and 2 have artwork; any other type shows no image, but the following
            // spacer is still added.
            val image = when (giftCard.type) {1 -> Drawables.giftCardTypeOne
                2 -> Drawables.giftCardTypeTwo
                else -> null }

            if (image != null) Image(
                painter = painterResource(image),
                contentDescription = null,
                modifier = Modifier.padding(vertical = 12.dp)
            )
            Spacer(modifier = Modifier.width(12.dp))
            // Amount and title are drawn only when amount is a Double; otherwise the row holds
            // just the image and spacer.
            when (giftCard.amount is Double) { true -> {
                Text(
                    text = giftCard.amount.toString() + " ₽",
                    style = AppTextStyleProvider.textStyle(AppTextStyles.Emphasized(16.sp))
                )
                Spacer(modifier = Modifier.width(12.dp))
                Text(
                    text = giftCard.title ?: "",
                    style = AppTextStyleProvider.textStyle(AppTextStyles.Regular(16.sp))
                )
            } }
        }

        // The checkbox never flips itself: checked always mirrors giftCard.selected (null shows
        // unchecked), so a tap only reports the id and the caller must supply an updated
        // certificate. It is disabled whenever haveMaster is true.
        Checkbox(
            checked = giftCard.selected ?: false,
            onCheckedChange = {
                eventClickCard.invoke(giftCard.id)
            },
            enabled = !haveMaster,
            colors = CheckboxDefaults.colors(
                checkedColor = AppColors.checkboxColor()
            )
        )
    }
    Divider()
}

/**
 * Rounded chip showing a tinted icon followed by a caption.
 */
@Composable
private fun IconAndTextBackgroundCompose(icon: Int, title: String) {
    Box(modifier = Modifier
        .wrapContentHeight()
        .padding(top = 4.dp, end = 16.dp, bottom = 4.dp)
        .background(color = AppColors.chipBackground(), RoundedCornerShape(12.dp)),
        contentAlignment = Alignment.CenterStart) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(id = icon),
                contentDescription = null,
                modifier = Modifier.padding(start = 16.dp, top = 8.dp, bottom = 8.dp),
                tint = AppColors.iconTint()
            )
            Text(text = title, modifier = Modifier.padding(16.dp), style = AppTextStyleProvider.textStyle(AppTextStyles.Caption(14.sp)))
        }
    }
}
