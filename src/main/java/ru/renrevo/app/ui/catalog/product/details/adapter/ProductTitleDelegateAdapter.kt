/*
 * Shows a product title block in a mixed list. The delegate claims ProductTitleItem positions and
 * inflates a ComposeContainerBinding. On bind it makes the cell span every staggered-grid column
 * and then sets its Compose content. The private composable stacks an optional remote icon above
 * centered title text. The item supplies the top and bottom padding and a TextSize style for that
 * text.
 */
package ru.renrevo.app.ui.catalog.product.details.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.adapter.ViewBindingDelegate
import app.ui.binding.ComposeContainerBinding
import ru.renrevo.common.ui.core.RenreVoTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.getStyleText

class ProductTitleDelegateAdapter : ViewBindingDelegate<ProductTitleItem>() {

    /**
     * Matches only ProductTitleItem entries, so other item types in the same list go to other
     * delegates.
     */
    override fun isForViewType(items: List<*>, position: Int) = items[position] is ProductTitleItem

    override fun createBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
    ) = ComposeContainerBinding.inflate(layoutInflater, parent, false)

    /**
     * setContent replaces the whole composition on each bind, so a recycled holder shows only the
     * latest item.
     */
    override fun bind(
        item: ProductTitleItem,
        holder: BindingHolder,
    ) = with(ComposeContainerBinding.bind(holder.containerView)) {
        (holder.containerView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan = true
        composeView.setContent {
            RenreVoTheme {
                composeProductTitle(
                    item.title,
                    item.icon,
                    item.paddingTopDps,
                    item.paddingBottomDps,
                    item.styleText
                )
            }
        }
    }
}

/**
 * icon is handed to Coil's AsyncImage as its model; when it is null, neither the image nor its
 * spacer is emitted.
 */
@Composable
private fun composeProductTitle(
    title: String,
    icon: String?,
    paddingTopDps: Int,
    paddingBottomDps: Int,
    textStyle: TextSize
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .wrapContentHeight(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        icon?.let {
            // Crop fills the 32dp square, cutting off parts of images whose aspect ratio is not
            // square.
            AsyncImage(
                model = it,
                modifier = Modifier.size(32.dp),
                contentDescription = null,
                contentScale = ContentScale.Crop
            )
            Spacer(Modifier.size(12.dp))
        }
        // Padding counts are in dp. For example, paddingTopDps = 8 adds 8.dp above the text, and
        // this stacks on top of the 12dp spacer when an icon is present.
        Text(
            text = title,
            modifier = Modifier
                .padding(top = paddingTopDps.dp, bottom = paddingBottomDps.dp),
            style = textStyle.getStyleText()
        )
    }
}
