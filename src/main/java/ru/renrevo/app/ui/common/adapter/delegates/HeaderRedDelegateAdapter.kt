/*
 * Renders SizedTextItem rows by inflating a Compose host view and, on each bind, setting its
 * content to centered text padded 16 dp sideways and 4 dp vertically. isForViewType claims a
 * position only when the entry is a SizedTextItem. createBinding inflates the host without
 * attaching it to the parent, and bind looks the binding up again from the holder's container
 * view.
 */
package ru.renrevo.app.ui.common.adapter.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.adapter.ViewBindingDelegate
import app.ui.binding.ComposeHostBinding as CatalogGridAllRecommendationBinding
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.getStyleText

class HeaderRedDelegateAdapter : ViewBindingDelegate<SizedTextItem>() {
    override fun isForViewType(items: List<*>, position: Int): Boolean = items[position] is SizedTextItem

    override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup) = CatalogGridAllRecommendationBinding.inflate(layoutInflater, parent, false)

    override fun bind(item: SizedTextItem, holder: BindingHolder) {
        val binding = CatalogGridAllRecommendationBinding.bind(holder.containerView)
        binding.composeView.setContent {
            Box(
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 4.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    text = item.value,
                    style = TextSize.TextSizeCapD(item.sizeText.sp).getStyleText()
                )
            }
        }
    }
}
