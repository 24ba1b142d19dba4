/*
 * Shows a basket service-description card as Compose content inside an inflated binding, with the
 * layout picked by the item's service type. isForViewType claims BasketDescriptionServiceItem
 * positions, and onCreateViewHolder inflates the host layout. onBindViewHolder then builds a
 * rounded card with a title, a small cross icon and an optional caption. A tap anywhere on the
 * card passes the item's type to the click listener.
 */
package ru.renrevo.app.ui.basket.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.binding.ComposeHostBinding as BottomSheetBinding
import delegates.BaseDelegateAdapter
import resources.Drawables
import ru.renrevo.common.ui.core.AppColors
import ru.renrevo.common.ui.core.AppTextStyleProvider
import ru.renrevo.common.ui.core.AppTextStyles
import ru.renrevo.common.ui.core.AppTheme

class BasketDescriptionServiceDelegateAdapter(
    private val basketDescriptionServiceClick: BasketDescriptionServiceClickListener
) : BaseDelegateAdapter<BasketDescriptionServiceItem>() {

    /**
     * Проверка соответствия типа объекта
     */
    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is BasketDescriptionServiceItem
    }


    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup): BottomSheetBinding {
        return BottomSheetBinding.inflate(layoutInflater, parent, false)
    }

    override fun onBindViewHolder(item: BasketDescriptionServiceItem, holder: BaseDelegateAdapter.ViewHolder) {
        with(BottomSheetBinding.bind(holder.containerView)) {
            // The item's type picks the card to compose, and slicing is the only type with a
            // layout.
            when (item.type) {
                BasketDescriptionServiceType.slicing -> composeView.setContent {
                    AppTheme {
                        // Modifier order sets the geometry. Outer horizontal padding stays outside
                        // the rounded background, and the click area matches that background. The
                        // final 16.dp padding insets the contents inside it.
                        Column(
                            modifier = Modifier
                                .padding(horizontal = 16.dp)
                                .fillMaxWidth()
                                .background(color = AppColors.background(), RoundedCornerShape(16.dp))
                                // Клик без ripple-эффекта
                                .composed {
                                    // remember needs a composition, which composed provides, so
                                    // the interaction source survives recomposition while the tap
                                    // still reaches the listener.
                                    clickable(
                                        interactionSource = remember { MutableInteractionSource() },
                                        indication = null
                                    ) { basketDescriptionServiceClick.onClick(item.type) }
                                }
                                .padding(16.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            Row(
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // weight(1f) gives the title all the width the icon leaves, so
                                // long titles wrap instead of pushing the icon out of the row.
                                Text(
                                    modifier = Modifier.weight(1f),
                                    text = item.title,
                                    style = AppTextStyleProvider.textStyle(
                                        AppTextStyles.Body(16.sp)
                                    )
                                )
                                // Padding comes after size, so the drawable gets 10 by 12 dp
                                // inside the 16 dp box (16 minus 2×3, and 16 minus 2×2).
                                // Color.Unspecified keeps the drawable's own colours, and the null
                                // description marks the icon as decorative.
                                Icon(
                                    painter = painterResource(id = Drawables.ic_small_gray_cross),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .size(16.dp)
                                        .padding(horizontal = 3.dp, vertical = 2.dp),
                                    tint = Color.Unspecified
                                )
                            }
                            // When subtitleText is null, neither the caption nor its 12.dp top gap
                            // is added, so the card ends right after the title row.
                            item.subtitleText?.let {
                                Text(
                                    modifier = Modifier.padding(top = 12.dp),
                                    text = it,
                                    style = AppTextStyleProvider.textStyle(AppTextStyles.Caption(12.sp))
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
