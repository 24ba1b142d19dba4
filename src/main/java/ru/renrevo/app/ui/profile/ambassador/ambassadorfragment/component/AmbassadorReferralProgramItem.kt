/*
 * Renders one referral program as a rounded card with a cropped preview image, a title, a
 * description, two reward figures side by side and a full-width green action button.
 * ReferralProgramItem reads every value from a nullable ReferralPrograms and falls back to empty
 * text when a field is missing. It passes the two reward strings down to the private RewardBlock.
 * The button label depends on whether a referral link exists, and a tap hands the program id to
 * the caller as an Int.
 */
package ru.renrevo.app.ui.profile.ambassador.ambassadorfragment.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import app.res.DrawableIds
import app.res.MainResourceIds
import ru.renrevo.common.ui.basecompose.func.ActionButtonModes
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.ActionButtonWithStates
import ru.renrevo.common.ui.basecompose.func.TypeHeightButton
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.common.ui.core.subBackgroundColor
import ru.renrevo.core.model.user.ReferralPrograms

@Composable
fun ReferralProgramItem(
    buttonState: ActionButtonStates = ActionButtonStates.Enabled,
    referralPrograms: ReferralPrograms?,
    onClick: (Int?) -> Unit,
) {
    // True only when both the program and its referral link are non-null; it picks the label
    // alone, while the button's state still comes from buttonState.
    val isEnabled = referralPrograms?.referralLink != null
    val textButton = if (isEnabled)
        stringResource(MainResourceIds.shareReferralLink)
    else
        stringResource(MainResourceIds.joinReferralProgram)
    val localState = buttonState

    // Modifier order matters: the first 16dp padding acts as an outer margin, so the clip and
    // background cover only the area inside it, and the second 16dp pads the content within that
    // background.
    Column(
        modifier = Modifier
            .padding(16.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(color = subBackgroundColor())
            .padding(16.dp),
        verticalArrangement = Arrangement.Top
    ) {
        // With fillMaxWidth, aspectRatio sets the height to width divided by ASPECT_RATIO, so a
        // 342dp-wide card gets a 150dp-tall image; Crop fills that box and trims whatever
        // overflows.
        AsyncImage(
            model = referralPrograms?.previewAdaptive,
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(8.dp))
                .aspectRatio(ASPECT_RATIO),
            contentScale = ContentScale.Crop,
        )
        Spacer(Modifier.height(16.dp))
        Text(
            text = referralPrograms?.title ?: "",
            style = getStyleText(TextSize.Title(18.sp)),
        )
        Spacer(Modifier.height(8.dp))
        Text(
            text = referralPrograms?.description ?: "",
            style = getStyleText(TextSize.Body(14.sp)),
        )
        Spacer(Modifier.height(12.dp))
        RewardBlock(
            rewardToAmbassador = referralPrograms?.rewardToAmbassador,
            rewardToReferral = referralPrograms?.rewardToReferral
        )
        // If the program or its id is null, a tap does nothing and onClick is not called, so this
        // call site never passes null despite the Int? parameter; otherwise the id is converted
        // with toInt().
        ActionButtonWithStates(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            text = textButton,
            onClick = { referralPrograms?.id?.let { onClick(it.toInt()) } },
            state = localState,
            mode = ActionButtonModes.Green(TypeHeightButton.L))
    }
}

/**
 * Width-to-height ratio of the preview image.
 */
private const val ASPECT_RATIO = 2.28f

@Composable
private fun RewardBlock(rewardToAmbassador: String?, rewardToReferral: String?) {
    // Both columns use weight 1f, so they split the row width equally, for example 150dp each in a
    // 300dp row, whatever the length of their text.
    Row(
        modifier = Modifier.fillMaxWidth()
    ) {
        Column(
            modifier = Modifier.weight(1f)
        ) {
            Text(
                text = stringResource(MainResourceIds.rewardToAmbassadorLabel),
                style = getStyleText(TextSize.Label(14.sp))
            )
            Spacer(Modifier.height(4.dp))

            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A null reward shows empty text, but the reward icon beside it is still drawn.
                Text(
                    text = rewardToAmbassador ?: "",
                    style = getStyleText(TextSize.Value(18.sp))
                )
                Spacer(Modifier.width(4.dp))
                Image(
                    painter = painterResource(DrawableIds.rewardIcon),
                    contentDescription = null
                )
            }
        }
        // Mirrors the ambassador column, using the referral label and value.
        Column(
            modifier = Modifier.weight(1f)
        ) {
            Text(
                text = stringResource(MainResourceIds.rewardToReferralLabel),
                style = getStyleText(TextSize.Label(14.sp))
            )
            Spacer(Modifier.height(4.dp))
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = rewardToReferral ?: "",
                    style = getStyleText(TextSize.Value(18.sp)),
                )
                Spacer(Modifier.width(4.dp))
                Image(
                    painter = painterResource(DrawableIds.rewardIcon),
                    contentDescription = null
                )
            }
        }
    }
}
