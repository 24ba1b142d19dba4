/*
 * Renders an order's status timeline as a row of circular icons laid over a divider, followed by
 * the current status's title, its uppercased subtitle with an optional icon, and its description.
 * Each icon's state (Passed, Active or NotPassed) comes from one left-to-right pass over the list.
 * That state picks the icon's border and its background color through OrderStatusState. Tapping an
 * icon hands its title, caption, state and drawable id to the orderStatusInfo callback.
 */
package ru.renrevo.app.ui.order.details

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import java.util.Locale

import ru.renrevo.app.domain.model.toOrderCodeUIO
import ru.renrevo.app.domain.model.toOrderStatusSubTitleIconUIO
import ru.renrevo.common.ui.core.AppColors
import ru.renrevo.common.ui.core.AppTextStyleProvider
import ru.renrevo.common.ui.core.AppTextStyles
import ru.renrevo.core.model.order.OrderCode
import ru.renrevo.core.model.order.OrderStatus as OrderStatusModel

@Composable
fun OrderStatus(
    list: List<OrderStatusModel>?,
    currentStatus: OrderStatusModel?,
    orderStatusInfo: (title: String?, caption: String?, state: OrderStatusState, draw: Int) -> Unit
) {

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp),
        horizontalAlignment = Alignment.Start
    ) {

        // Running state for the pass below. Items before the active one keep this starting value,
        // the active item gets Active, and every later item gets NotPassed. For example, with four
        // items and the third active on an order that is not canceled, the states are Passed,
        // Passed, Active, NotPassed. If no item is active, all items keep the starting value.
        var statusActive = OrderStatusState.Passed

        // A canceled order starts at NotPassed, so items before the active one also show as not
        // passed. With the third of four items active, the states are NotPassed, NotPassed,
        // Active, NotPassed.
        if (currentStatus?.code == OrderCode.CANCELED || currentStatus?.code == OrderCode.CANCELED_BY_USER) {
            statusActive = OrderStatusState.NotPassed
        }

        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            Divider(thickness = 2.dp, color = AppColors.divider())

            // Status icons are drawn over the divider line
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                list?.forEach {
                    // This is set before the icon is drawn so that the active item itself is shown
                    // as Active.
                    if (it.active == true) statusActive = OrderStatusState.Active
                    // The tint follows only the item's own active flag, not the derived state, so
                    // an icon's tint and its background are chosen by different rules.
                    val tint = if (it.active == true) {
                        AppColors.activeIconTint()
                    } else {
                        AppColors.inactiveIconTint()
                    }
                    // Items whose code maps to no icon draw nothing, yet the state changes above
                    // and below still run for them. An active item without an icon still turns
                    // every following item NotPassed.
                    it.code.toOrderCodeUIO().icon?.let { resId ->
                        // The click reports the state this icon was drawn with
                        val clickState = statusActive
                        Icon(
                            painter = painterResource(resId),
                            contentDescription = null,
                            modifier = Modifier
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null
                                ) {
                                    // The caption prefers body and falls back to description
                                    // when body is null or empty. The caption can still be
                                    // null. resId is passed so the receiver can show the same
                                    // icon.
                                    orderStatusInfo(
                                        it.title,
                                        if (!it.body.isNullOrEmpty()) it.body else it.description,
                                        clickState,
                                        resId
                                    )

                                }
                                .border(
                                    width = 2.dp,
                                    color = if (clickState == OrderStatusState.Active) {
                                        // Only the Active icon gets the highlighted border. Passed
                                        // and NotPassed icons both use the divider color for their
                                        // border.
                                        AppColors.activeBorder()
                                    } else {
                                        AppColors.divider()
                                    },
                                    shape = CircleShape
                                )
                                .background(
                                    color = clickState.getColor(),
                                    shape = CircleShape
                                )
                                .padding(12.dp),
                            tint = tint
                        )
                    }
                    // Switching right after the active item makes every later item NotPassed. If a
                    // second item in the list is active, the state is set to Active again and then
                    // switches back.
                    if (statusActive == OrderStatusState.Active) {
                        statusActive = OrderStatusState.NotPassed
                    }
                }
            }
        }

        Spacer(modifier = Modifier.height(16.dp))
        // Each text block below is skipped when its field is null, but the spacers between them
        // are always laid out.
        currentStatus?.title?.let {
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = it,
                style = AppTextStyleProvider.textStyle(AppTextStyles.Body(18.sp)),
                textAlign = TextAlign.Start
            )
        }


        Spacer(modifier = Modifier.height(8.dp))

        currentStatus?.subTitle?.let {
            Row(
                horizontalArrangement = Arrangement.Start
            ) {
                // The subtitle icon appears only inside the subtitle row, so it is not shown when
                // subTitle is null, even if ico is set.
                currentStatus.ico?.let { iconTitle ->
                    Icon(
                        painter = painterResource(
                            id = iconTitle.toOrderStatusSubTitleIconUIO().icon
                        ),
                        contentDescription = null,
                        modifier = Modifier
                            .align(Alignment.CenterVertically)
                            .size(16.dp)
                            .padding(end = 4.dp),
                        tint = AppColors.subtitleIconTint()

                    )
                }
                // Locale.ROOT keeps the uppercasing independent of the device locale.
                Text(
                    text = it.uppercase(Locale.ROOT),
                    textAlign = TextAlign.Start,
                    style = AppTextStyleProvider.textStyle(AppTextStyles.Subtitle(14.sp)),
                )
            }
        }

        Spacer(modifier = Modifier.height(8.dp))
        currentStatus?.description?.let {
            Text(
                modifier = Modifier.fillMaxWidth(),
                text = it,
                style = AppTextStyleProvider.textStyle(AppTextStyles.Caption(14.sp)),
                textAlign = TextAlign.Start
            )
        }

        Spacer(modifier = Modifier.height(16.dp))
    }

}
