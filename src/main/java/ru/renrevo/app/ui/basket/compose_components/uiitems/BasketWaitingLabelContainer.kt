/*
 * Builds and draws the placeholder shown for an empty basket. labelForStatus maps a
 * BasketStateStatus to a WaitingLabelUi holding texts and up to three button descriptions, or to
 * null. BasketWaitingLabelContainer renders such a WaitingLabelUi as an icon row with an optional
 * title and description, followed by up to three buttons. Each button appears only when its field
 * in the state is non-null. A button's click goes to its matching optional callback, so a visible
 * button with a null callback does nothing when tapped.
 */
package ru.renrevo.app.ui.basket.compose_components.uiitems

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.renrevo.app.R
import ru.renrevo.app.ui.basket.BasketStateStatus
import ru.renrevo.common.ui.basecompose.func.ActionButton
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.core.backgroundColor
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.common.ui.core.subBackgroundColor
import ru.renrevo.common.ui.core.subText2Color
import ru.renrevo.common.ui.core.TextSize.TextSizeH
import ru.renrevo.common.ui.core.TextSize.TextSizeP
import ru.renrevo.common.ui.core.TextSize.TextSizeX
import ru.renrevo.common.ui.core.TextSize.TextSizeY

/**
 * The order is fixed: icon row, green button, text-only green button, then soft button. Each shown
 * button is followed by its own 16dp spacer, so the gap below the last visible element stays 16dp
 * whichever subset is present.
 */
@Composable
fun BasketWaitingLabelContainer(
    modifier: Modifier = Modifier,
    state: WaitingLabelUi,
    onClickGreenBtn: (() -> Unit)? = null,
    onClickOnlyTextGreenBtn: (() -> Unit)? = null,
    onClickSoftBtn: (() -> Unit)? = null
) {
    Column(
        modifier = modifier.background(backgroundColor()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(16.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon has a null contentDescription, so accessibility services treat it as
            // decorative.
            Icon(
                painter = painterResource(id = R.drawable.d3),
                contentDescription = null,
                tint = subText2Color()
            )
            // The 8dp spacer sits inside the description branch. With a title only, no gap is
            // added. With a description only, the 8dp still appears above it.
            Column {
                // Title
                state.title?.let {
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = it,
                        style = TextSizeY(20.sp).getStyleText(),
                    )
                }
                // Description
                state.description?.let {
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        text = it,
                        style = TextSizeX(16.sp).getStyleText()
                    )
                }
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
        // Кнопка зеленого цвета
        state.greenBtn?.let {
            // The button state is remembered per composition position and always starts as
            // Enabled. Nothing in this function changes it.
            ActionButton(
                modifier = Modifier
                    .heightIn(min = 48.dp)
                    .fillMaxWidth(),
                text = it.text,
                state = remember {
                    mutableStateOf(ActionButtonStates.Enabled)
                },
                onClick = remember(onClickGreenBtn) {
                    {
                        onClickGreenBtn?.invoke()
                    }
                }
            )
            Spacer(modifier = Modifier.height(16.dp))
        }
        // Текстовая кнопка зеленого прозрачного цвета
        state.onlyTextGreenBtn?.let {
            // The clip comes before clickable, so the press ripple is cut to the 12dp rounded
            // corners instead of drawing a sharp rectangle.
            Box(
                modifier = Modifier
                    .heightIn(min = 40.dp)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(12.dp))
                    .clickable(
                        onClick = remember(onClickOnlyTextGreenBtn) {
                            {
                                onClickOnlyTextGreenBtn?.invoke()
                            }
                        },
                    ),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = it.text,
                    style = TextSizeH(16.sp).getStyleText(),
                    textAlign = TextAlign.Center
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
        }
        // Кнопка нейтрального цвета
        state.softBtn?.let {
            // The modifier order is clip, then background, then clickable. The grey fill and the
            // ripple both stay within the same 12dp rounded shape, with the ripple drawn over the
            // fill.
            Box(
                modifier = Modifier
                    .heightIn(min = 48.dp)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(12.dp))
                    .background(
                        color = subBackgroundColor(),
                        shape = RoundedCornerShape(12.dp),
                    ).clickable(
                        onClick = remember(onClickSoftBtn) {
                            {
                                onClickSoftBtn?.invoke()
                            }
                        },
                    ),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = it.text,
                    style = TextSizeP(16.sp).getStyleText(),
                    textAlign = TextAlign.Center
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

/**
 * The three plain empty statuses share one label with a title, a description, a green button and a
 * text-only green button. The two "with block" statuses each get only a title and a soft button,
 * and every other status yields null. For example, EmptyWithBlockNewOrderStatus returns a label
 * whose softBtn text is the catalogue caption, while description, greenBtn and onlyTextGreenBtn
 * are left at WaitingLabelUi's defaults.
 */
fun labelForStatus(
    status: BasketStateStatus
): WaitingLabelUi? {
    // The result starts as null, so any status not matched by the branches below falls through and
    // is returned as null.
    var result: WaitingLabelUi? = null
    if (
        status == BasketStateStatus.EmptyStatus
        || status == BasketStateStatus.EmptyNewOrderStatus
        || status == BasketStateStatus.EmptyMasterStatus
    ) {
        result = WaitingLabelUi(
            title = "Корзина ждет, чтобы ее заполнили товарами!",
            description = "Загляните в каталог или в акции",
            greenBtn = WaitingLabelButtonUi(
                text = "В каталог",
            ),
            onlyTextGreenBtn = WaitingLabelButtonUi(
                text = "В акции",
            )
        )
    } else if (status == BasketStateStatus.EmptyWithBlockMasterStatus) {
        result = WaitingLabelUi(
            title = "Нет товаров под выбранные настройки корзины",
            softBtn = WaitingLabelButtonUi(
                text = "В каталог",
            )
        )
    } else if (status == BasketStateStatus.EmptyWithBlockNewOrderStatus) {
        result = WaitingLabelUi(
            title = "В корзине нет товаров, подходящих для дозаказа",
            softBtn = WaitingLabelButtonUi(
                text = "В каталог",
            )
        )
    }
    return result
}
