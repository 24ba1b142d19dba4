/*
 * Draws a screen's top app bar in Compose. A full-width box layers its parts: a start-aligned row
 * holds an optional back button and the title, and an optional second icon with a count badge and
 * an optional text action both sit at the box's center end. Callers supply only content and
 * handlers; colours come from the shared theme helpers. Each click handler is nullable, so a null
 * handler leaves its control visible but inert.
 */
package ru.renrevo.common.ui.basecompose.func

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import drawables.AppDrawables

import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.amber
import ru.renrevo.common.ui.core.defaultStyle
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.common.ui.core.mainTextColor
import ru.renrevo.common.ui.core.subBackgroundColor

/**
 * countShow and onClickSecond only matter when iconSecond is non-null, while actionText is drawn
 * whether or not a second icon exists.
 */
@Composable
fun TopBarRenreVo(
    modifier: Modifier = Modifier,
    title: String,
    backVisible: Boolean = true,
    @DrawableRes
    idIcBack: Int = AppDrawables.icBack,
    onClickBack: (()->Unit)? = null,
    iconSecond: (@Composable BoxScope.() -> Unit)? = null,
    onClickSecond: (()->Unit)? = null,
    countShow: Int? = null,
    actionText: String? = null,
    onClickActionText: (()->Unit)? = null
){
    // Uses the content-slot overload of TopAppBar, so layout inside the bar is fully controlled by
    // the Box below rather than by title or navigation slots.
    TopAppBar(
        modifier = modifier,
        backgroundColor = subBackgroundColor(),
        content = {
            Box(
                modifier = Modifier.fillMaxWidth()
            ){

                // The row is pinned to the start edge, so the back button and title stay left
                // while the end-aligned items overlay the same box independently.
                Row(
                    modifier = Modifier.align(Alignment.CenterStart),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // When false the button is not composed at all, so the title's 20dp start
                    // padding then measures from the row's own start.
                    if (backVisible) {

                        // A null onClickBack makes the safe call a no-op, so the button still
                        // shows the icon but does nothing.
                        IconButton(
                            onClick = {
                                onClickBack?.invoke()
                            },
                            modifier = Modifier.clickable {
                                onClickBack?.invoke()
                            }
                        ) {
                            Image(
                                painter = painterResource(id = idIcBack),
                                contentDescription = null,
                            )
                        }
                    }

                    Text(
                        text = title,
                        style = defaultStyle,
                        color = mainTextColor(),
                        fontSize = 20.sp,
                        fontWeight = FontWeight.SemiBold,
                        letterSpacing = 0.sp,
                        modifier = Modifier.padding(start = 20.dp)
                    )
                }

                // The lambda itself is the slot content; it is invoked inside the IconButton
                // further down.
                iconSecond?.let{
                    Box(
                        modifier = Modifier.align(Alignment.CenterEnd)
                    ){
                        IconButton(
                            onClick = {
                                onClickSecond?.invoke()
                            },
                            modifier = Modifier.clickable {
                                onClickSecond?.invoke()
                            }
                        ) {
                            // this here is the enclosing Box's BoxScope, since IconButton's
                            // content has no receiver, so the slot can align itself within that
                            // box.
                            it.invoke(this)
                        }

                        // Counter badge over the second icon, hidden for zero
                        countShow?.let{ count->
                            if (count != 0){
                                // Aligned TopEnd in the same box as the icon, so the badge
                                // overlaps the icon's corner; for example countShow = 5 shows "5",
                                // while 0 or null show nothing and negatives are printed as is.
                                Text(
                                    text = count.toString(),
                                    style = TextSize.TextSizeM(10.sp).getStyleText(),
                                    modifier = Modifier
                                        .background(amber, CircleShape)
                                        .padding(horizontal = 4.dp, vertical = 2.dp)
                                        .clip(CircleShape)
                                        .align(Alignment.TopEnd)
                                )
                            }
                        }
                    }
                }

                // The text action, a word at the bar's end.
                actionText?.let { text ->
                    Text(
                        text = text,
                        color = mainTextColor(),
                        fontSize = 16.sp,
                        modifier = Modifier.align(Alignment.CenterEnd).clickable { onClickActionText?.invoke() }.padding(horizontal = 16.dp)
                    )
                }
            }
        }
    )
}
