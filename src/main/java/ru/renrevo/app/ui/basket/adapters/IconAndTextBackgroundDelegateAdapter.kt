/*
 * Draws a list row with a drawable icon and a line of text on a rounded card. The adapter claims
 * IconAndTextBackgroundItem positions, inflates a Compose host layout, and on bind passes the
 * item's iconRes and text to a private composable inside AppTheme.
 */
package ru.renrevo.app.ui.basket.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.binding.ComposeHostBinding as BottomSheetBinding
import delegate.BaseDelegateAdapter
import delegate.BaseDelegateAdapter.ViewHolder
import ru.renrevo.common.ui.core.AppColors
import ru.renrevo.common.ui.core.AppTextStyleProvider
import ru.renrevo.common.ui.core.AppTextStyles
import ru.renrevo.common.ui.core.AppTheme

class IconAndTextBackgroundDelegateAdapter : BaseDelegateAdapter<IconAndTextBackgroundItem>() {
    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is IconAndTextBackgroundItem
    }

    override fun onCreateViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) =
        BottomSheetBinding.inflate(layoutInflater, parent, false)

    /**
     * The binding is re-bound from the holder's view each time, and setContent replaces the old
     * content, so recycled rows never keep a stale icon or title.
     */
    override fun onBindViewHolder(item: IconAndTextBackgroundItem, holder: ViewHolder) {
        BottomSheetBinding.bind(holder.itemView).composeView.setContent {
            AppTheme {
                IconAndTextBackgroundCompose(
                    icon = item.iconRes,
                    title = item.text
                )
            }
        }
    }
}

/**
 * Takes a drawable resource id, so icon must be a valid resource or painterResource will fail at
 * composition.
 */
@Composable
private fun IconAndTextBackgroundCompose(
    @DrawableRes icon: Int,
    title: String
) {
    // The padding comes before the background in the modifier chain. The rounded card is therefore
    // inset 16 dp from the row's edges, and that margin stays transparent.
    Box(
        modifier = Modifier
            .wrapContentHeight()
            .padding(16.dp)
            .background(AppColors.cardBackground(), RoundedCornerShape(12.dp)),
        contentAlignment = Alignment.CenterStart
    ) {
        // fillMaxWidth makes the card span the whole row width minus the outer padding, with
        // content starting at the left and centred vertically.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null contentDescription marks the icon as decorative for accessibility. Only start
            // padding is applied here, because the text's own 16 dp padding already spaces the two
            // apart.
            Image(painter = painterResource(icon), contentDescription = null, modifier = Modifier.padding(start = 16.dp))
            // The 16 dp padding on every side gives the card its height around the text. The 14 sp
            // subtitle style comes from the app's shared text style provider.
            Text(
                text = title,
                modifier = Modifier.padding(16.dp),
                style = AppTextStyleProvider.textStyle(AppTextStyles.SubtitleTextStyle(size = 14.sp))
            )
        }
    }
}
