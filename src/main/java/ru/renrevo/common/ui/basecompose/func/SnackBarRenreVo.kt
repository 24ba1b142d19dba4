/*
 * Shows custom snackbars in Compose. A call to SnackBarCompose queues a SnackBarVisualsCustom on a
 * SnackbarHostState from inside a LaunchedEffect, and SnackBarHostRenreVo, attached to the same
 * host state, renders each queued snackbar through SnackBarRenreVo. The host casts every
 * snackbar's visuals to SnackBarVisualsCustom to read the icon id and orientation, so a snackbar
 * queued with any other visuals type on that host fails the cast. Tapping the action label calls
 * performAction, which ends the pending showSnackbar call with an action-performed result.
 */
package ru.renrevo.common.ui.basecompose.func

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.backgroundSnackBarColor
import ru.renrevo.common.ui.core.getStyleText

@Composable
fun SnackBarCompose(
    snackbarHostState: SnackbarHostState,
    scope: CoroutineScope,
    msg: String,
    @DrawableRes iconId: Int? = null,
) {
    // This wraps the message and optional icon into the custom visuals that SnackBarHostRenreVo
    // expects.
    SnackBarCompose(
        snackbarHostState = snackbarHostState,
        scope = scope,
        SnackBarVisualsCustom(
            SnackBarDataRenreVo(
                iconId = iconId,
                msg = msg
            )
        )
    )
}

/**
 * Overload that takes ready-made visuals, so callers can set fields such as the orientation that
 * the message-and-icon overload leaves at their defaults.
 */
@Composable
fun SnackBarCompose(
    snackbarHostState: SnackbarHostState,
    scope: CoroutineScope,
    snackbarVisualsCustom: SnackBarVisualsCustom
) {
    // The key is the constant true, so the effect runs only when this composable first enters
    // composition; recomposing it with a different message does not queue a second snackbar.
    LaunchedEffect(true) {
        // showSnackbar suspends until the snackbar is dismissed or its action is performed.
        // Launching in the caller's scope, not the effect's own, means leaving composition does
        // not cancel the pending snackbar.
        scope.launch {
            snackbarHostState.showSnackbar(snackbarVisualsCustom)
        }
    }
}

/**
 * Draws one snackbar as a rounded bar. With orientationHorizontal true, the message sits on the
 * left and the action label on the right; with false or null, the action label goes under the
 * message.
 */
@Composable
fun SnackBarRenreVo(
    icon: (@Composable RowScope.() -> Unit)? = null,
    msg: String,
    action: String?,
    orientationHorizontal: Boolean? = true,
    clickAction: (() -> Unit)? = null,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = backgroundSnackBarColor(),
                shape = RoundedCornerShape(12.dp)
            )
            .padding(horizontal = 12.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically

    ) {
        // The weight makes this content row take all width left after padding, so long messages
        // wrap inside the bar instead of pushing past it.
        Row(
            modifier = Modifier
                .padding(end = 8.dp)
                .weight(weight = 1f),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Only an explicit true picks the side-by-side layout; a null orientation falls
            // through to the stacked branch.
            if (orientationHorizontal == true) {
                Row(
                    modifier = Modifier
                        .padding(end = 8.dp)
                        .weight(weight = 1f),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The 16 dp spacer is added only together with an icon, so a message without
                    // an icon starts at the bar's padding.
                    if (icon != null) {
                        icon.invoke(this)
                        Spacer(modifier = Modifier.width(16.dp))
                    }
                    Text(
                        text = msg,
                        style = getStyleText(style = TextSize.TextSizeCapF(16.sp))
                    )
                }
                // A null action label draws no action text, so there is nothing to tap and
                // clickAction is never reached.
                if (action != null) {
                    Text(
                        text = action,
                        modifier = Modifier
                            .clipToBounds()
                            .clickable {
                                // The label stays clickable even when clickAction is null; a tap
                                // then does nothing.
                                if (clickAction != null) clickAction()
                            },
                        style = getStyleText(style = TextSize.TextSizeH(16.sp)),
                    )
                }
            } else {
                // This row has no weight, so in the stacked layout the icon and the message column
                // take only the width their content needs.
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    if (icon != null) {
                        icon.invoke(this)
                        Spacer(modifier = Modifier.width(16.dp))
                    }
                    Column(
                        modifier = Modifier
                            .padding(end = 8.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = msg,
                            style = getStyleText(style = TextSize.TextSizeCapF(16.sp))
                        )
                        if (action != null) {
                            Text(
                                text = action,
                                modifier = Modifier
                                    .clipToBounds()
                                    .clickable {
                                        if (clickAction != null) clickAction()
                                    },
                                style = getStyleText(style = TextSize.TextSizeH(16.sp)),
                            )
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun SnackBarHostRenreVo(
    hostState: SnackbarHostState,
) {
    // The snackbar lambda maps the current snackbar's visuals onto SnackBarRenreVo. Its
    // clickAction calls performAction on the snackbar data, which resolves the waiting
    // showSnackbar call.
    SnackbarHost(
        hostState = hostState,
        snackbar = { data ->
            SnackBarRenreVo(
                msg = data.visuals.message,
                action = data.visuals.actionLabel,
                icon = if ((data.visuals as SnackBarVisualsCustom).snackBarDataRenreVo.iconId != null) {
                    {
                        // An Unspecified tint draws the drawable in its own colors; the empty
                        // description gives screen readers no label for the icon.
                        Icon(
                            painter = painterResource(
                                id = (data.visuals as SnackBarVisualsCustom).snackBarDataRenreVo.iconId!!
                            ),
                            contentDescription = "",
                            tint = Color.Unspecified
                        )
                    }
                } else {
                    // Passing null instead of an empty lambda also drops the spacer that
                    // SnackBarRenreVo adds after an icon.
                    null
                },
                orientationHorizontal = (data.visuals as SnackBarVisualsCustom).snackBarDataRenreVo.orientationHorizontal,
                clickAction = { data.performAction() },
            )
        }
    )
}
