/*
 * Renders the protection-code settings screen as stateless Compose UI. It is driven entirely by a
 * ShowProtectCodeState and reports every user interaction through a single action callback. The
 * top-level screen picks a spinner, an error view or the content from state.status. The content
 * then branches on state.showMode between a card saying no code is set and a card that shows the
 * code entries. Each entry is drawn as a flip card that animates between a masked dot and its
 * value when isVisibleCode changes. Apart from that animation nothing is kept here, so going back,
 * toggling visibility or opening setup/edit all rely on the caller updating state after the
 * matching action.
 */
package ru.renrevo.app.ui.profile.settings.protect.showcode

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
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
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.rememberScaffoldState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.renrevo.app.R
import ru.renrevo.common.ui.basecompose.func.CenterTopBarRenreVo
import ru.renrevo.common.ui.basecompose.func.ErrorView
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.backgroundColor
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.common.ui.core.mainTextColor
import ru.renrevo.common.ui.core.mediumGray
import ru.renrevo.common.ui.core.subBackgroundColor
import ru.renrevo.core.model.error.UnknownFailure

/**
 * Hosts a Scaffold whose top bar sends OnClickBack when back is pressed. The body is chosen only
 * by state.status, so showMode and the code values have no effect until status is SUCCESS.
 */
@Composable
fun ShowProtectCodeScreen(
    state: ShowProtectCodeState,
    action: (ShowProtectCodeAction) -> Unit
) {
    // Remembered across recompositions and handed to Scaffold; nothing else here reads it.
    val scaffoldState = rememberScaffoldState()
    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            CenterTopBarRenreVo(
                Modifier.systemBarsPadding(),
                "Код защиты",
                true,
                onClickBack = { action(ShowProtectCodeAction.OnClickBack) }
            )
        },
        backgroundColor = subBackgroundColor()
    ) { insets ->
        when (state.status) {
            // This branch ignores the Scaffold insets, so the spinner is centred in the whole
            // content area, not just the part below the top bar.
            ShowProtectCodeScreenStatus.LOADING -> {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator()
                }
            }

            ShowProtectCodeScreenStatus.ERROR -> {
                // The error view is always given UnknownFailure, whatever led to the ERROR status.
                ErrorView(UnknownFailure)
            }

            ShowProtectCodeScreenStatus.SUCCESS -> {
                // Only this branch applies the Scaffold insets, which keeps the cards clear of the
                // top bar.
                ShowProtectCodeContent(
                    modifier = Modifier
                        .padding(insets)
                        .fillMaxSize(),
                    state = state,
                    action = action
                )
            }
        }
    }
}

/**
 * Stacks two cards: an upper one, rounded at the bottom only, that reflects showMode, and a fully
 * rounded lower one. The lower card's button sends OnClickNavigateButton in both modes, and only
 * its label tells setup and edit apart.
 */
@Composable
private fun ShowProtectCodeContent(
    modifier: Modifier = Modifier,
    state: ShowProtectCodeState,
    action: (ShowProtectCodeAction) -> Unit
) {
    Column(
        modifier = modifier
    ) {
        // Clip and background share the same bottom-only rounded shape, so the top corners stay
        // square.
        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(bottomEnd = 16.dp, bottomStart = 16.dp))
                .background(backgroundColor(), RoundedCornerShape(bottomEnd = 16.dp, bottomStart = 16.dp))
                .padding(
                    start = 16.dp,
                    top = 32.dp,
                    end = 16.dp,
                    bottom = 16.dp
                ),
            contentAlignment = Alignment.Center
        ) {
            // The two label selections below are when expressions over the same enum, so a new
            // mode value must be handled in all three places or compilation fails.
            when (state.showMode) {
                ShowProtectCodeMode.SETUP -> {
                    ShowProtectCodeEmpty()
                }

                ShowProtectCodeMode.VIEW_EDIT -> {
                    ShowProtectCodeViewEdit(
                        textValue = state.textValue,
                        isVisibleCode = state.isVisibleCode,
                        action = action
                    )
                }
            }
        }

        Spacer(modifier = Modifier.height(8.dp))

        Box(
            modifier = Modifier
                .clip(RoundedCornerShape(16.dp))
                .background(backgroundColor(), RoundedCornerShape(16.dp))
                .padding(16.dp),
            contentAlignment = Alignment.Center
        ) {
            Column(
                modifier = Modifier.fillMaxWidth()
            ) {
                val textDescription = when (state.showMode) {
                    ShowProtectCodeMode.SETUP -> "Установить код защиты для списания КеГЛей"
                    ShowProtectCodeMode.VIEW_EDIT -> "Изменить код защиты для списания КеГЛей"
                }
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = textDescription,
                    style = getStyleText(TextSize.Caption(14.sp))
                )

                Spacer(modifier = Modifier.height(16.dp))

                // clickable sits after clip and before padding, so the ripple follows the rounded
                // shape and the whole padded row is the touch target.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(8.dp))
                        .background(mediumGray, RoundedCornerShape(8.dp))
                        .clickable { action(ShowProtectCodeAction.OnClickNavigateButton) }
                        .padding(
                            horizontal = 16.dp,
                            vertical = 12.dp
                        ),
                    horizontalArrangement = Arrangement.SpaceAround
                ) {
                    val textButton = when (state.showMode) {
                        ShowProtectCodeMode.SETUP -> "Установить"
                        ShowProtectCodeMode.VIEW_EDIT -> "Изменить"
                    }
                    Text(
                        text = textButton,
                        textAlign = TextAlign.Center,
                        style = getStyleText(TextSize.Button(16.sp))
                    )
                }
            }
        }

    }
}

@Composable
private fun ShowProtectCodeEmpty(modifier: Modifier = Modifier) {
    // Shown in SETUP mode as an illustration and two fixed texts; it sends no actions.
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        Image(
            painter = painterResource(id = R.drawable.ic_protect_code_empty),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth()
        )
        Text(
            text = "У Вас не установлен код защиты",
            style = getStyleText(TextSize.Title(18.sp))
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = "Код потребуется при списании КеГЛей на кассе.",
            style = getStyleText(TextSize.Body(14.sp))
        )
    }
}

/**
 * Draws one NumberTextBox per entry of textValue, so the card count equals the list size, and an
 * empty list leaves the row empty. The button does not change visibility itself: it only sends
 * OnClickShowCodeButton, and the icon, label and cards change once the caller supplies a new
 * isVisibleCode.
 */
@Composable
private fun ShowProtectCodeViewEdit(
    modifier: Modifier = Modifier,
    textValue: List<String>,
    isVisibleCode: Boolean,
    action: (ShowProtectCodeAction) -> Unit
) {

    Column(
        modifier = modifier.fillMaxWidth()
    ) {
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = "Ваш код защиты",
            style = getStyleText(TextSize.Title(18.sp))
        )

        Spacer(modifier = Modifier.height(8.dp))

        Text(
            modifier = Modifier.fillMaxWidth(),
            text = "Код потребуется при списании КеГЛей на кассе.",
            style = getStyleText(TextSize.Body(14.sp))

        )

        Spacer(modifier = Modifier.height(32.dp))

        // SpaceBetween spreads the fixed-width cards across the row inside a 16 dp horizontal
        // inset.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            textValue.forEach { ch ->
                NumberTextBox(value = ch, isVisible = isVisibleCode)
            }
        }

        Spacer(modifier = Modifier.height(16.dp))

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 48.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(subBackgroundColor(), RoundedCornerShape(8.dp))
                .clickable { action(ShowProtectCodeAction.OnClickShowCodeButton) }
                .padding(
                    horizontal = 16.dp,
                    vertical = 12.dp
                ),
            horizontalArrangement = Arrangement.Center
        ) {
            // The icon shows what pressing the button will do: a closed eye while the code is
            // visible and an open eye while it is hidden.
            val icon = if (isVisibleCode) {
                painterResource(R.drawable.ic_eye_closed)
            } else {
                painterResource(R.drawable.ic_eye_open)
            }
            Icon(
                painter = icon,
                contentDescription = null,
                tint = mainTextColor()
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(
                text = if (isVisibleCode) "Скрыть" else "Показать",
                modifier = Modifier,
                textAlign = TextAlign.Center,
                style = getStyleText(TextSize.Accent(16.sp))
            )
        }
    }
}

/**
 * Draws one code entry as a card that flips around its horizontal axis. It shows a dot on the
 * front and the value on the back.
 */
@Composable
private fun NumberTextBox(
    modifier: Modifier = Modifier,
    value: String,
    isVisible: Boolean
) {
    val density = LocalDensity.current
    // Animates from 0 to 180 degrees over 300 ms when isVisible turns true, and back when it turns
    // false. Recomposing with an unchanged target keeps the running animation instead of
    // restarting it.
    val rotation by animateFloatAsState(
        targetValue = if (isVisible) 180f else 0f,
        animationSpec = tween(durationMillis = 300, easing = FastOutSlowInEasing),
        label = "flip-rotation"
    )
    // The text swaps at the halfway point, when the card is edge-on and the change cannot be seen.
    // During a reveal, a rotation of 90 still shows the dot and 91 shows the value; hiding runs
    // the same check in reverse.
    val showDigit = rotation > 90f
    val text = if (showDigit) value else "•"

    // graphicsLayer comes first in the chain, so the size, clip and background all rotate together
    // with the card.
    Box(
        modifier = modifier
            .graphicsLayer {
                rotationX = rotation
                // Scaling by density keeps the flip's perspective similar across screens; on a
                // density of 3 the distance is 120.
                cameraDistance = 40 * density.density
            }
            .height(76.dp)
            .width(63.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(subBackgroundColor(), RoundedCornerShape(16.dp)),
        contentAlignment = Alignment.Center
    ) {
        // Counter-rotate the text so the digit is not mirrored once the card is flipped
        Text(
            text = text,
            modifier = Modifier.graphicsLayer { rotationX = if (showDigit) 180f else 0f },
            textAlign = TextAlign.Center,
            style = getStyleText(TextSize.Accent(24.sp))
        )
    }
}
