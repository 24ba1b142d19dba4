/*
 * Shows a ProductLevelMultiplayItem as a block of logo images that wraps onto new lines inside one
 * full-width RecyclerView cell. It follows the same steps as ProductLevelDelegateAdapter: a type
 * check in isForViewType, a Compose-hosting binding from createBinding, and content set in bind.
 */
package ru.renrevo.app.ui.catalog.product.details.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.adapter.ViewBindingDelegate
import app.ui.binding.LinearComposeBinding
import coil.compose.AsyncImage
import ru.renrevo.common.ui.core.AppTheme

class ProductLevelMultiplayDelegateAdapter : ViewBindingDelegate<ProductLevelMultiplayItem>() {

    override fun isForViewType(items: List<*>, position: Int): Boolean {
        val item = items[position]
        return item is ProductLevelMultiplayItem
    }

    override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup) = LinearComposeBinding.inflate(layoutInflater, parent, false)

    /**
     * FlowRow belongs to the experimental layout API, so bind has to opt in.
     */
    @OptIn(ExperimentalLayoutApi::class)
    override fun bind(item: ProductLevelMultiplayItem, holder: BindingHolder) {
        val binding = LinearComposeBinding.bind(holder.containerView)
        val params = holder.containerView.layoutParams
        // With a staggered grid, full span lets the logos use the whole list width instead of one
        // column.
        if (params is StaggeredGridLayoutManager.LayoutParams) {
            params.setFullSpan(true)
        }
        binding.composeView.setContent {
            AppTheme {
                // FlowRow places the logos in order and starts a new line when the next one does
                // not fit in the width left after the 16dp padding.
                FlowRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                ) {
                    // Adds one image per entry of item.list, so an empty list draws only the
                    // padded empty row.
                    item.list.forEach {
                        // Padding placed after size falls inside the 70dp box, so each image draws
                        // in 62 by 66dp. Adding the 4dp row spacing leaves a 12dp gap between
                        // neighbouring logos.
                        AsyncImage(
                            modifier = Modifier
                                .size(70.dp)
                                .padding(
                                    end = 8.dp,
                                    bottom = 4.dp
                                ),
                            contentDescription = null,
                            model = it.logo,
                        )
                    }
                }
            }
        }
    }
}
