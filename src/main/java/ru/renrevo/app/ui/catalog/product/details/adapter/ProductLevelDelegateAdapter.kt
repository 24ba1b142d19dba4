/*
 * Shows one ProductLevelItem as a row in a RecyclerView list, with a small icon followed by its
 * description text. isForViewType selects this delegate by the element's runtime type, and
 * createBinding inflates a layout that hosts a Compose view. bind then makes the cell span the
 * full width when the list uses a staggered grid, and sets the Compose content for that item.
 */
package ru.renrevo.app.ui.catalog.product.details.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.adapter.ViewBindingDelegate
import app.ui.binding.LinearComposeBinding
import coil.compose.AsyncImage
import ru.renrevo.common.ui.core.AppTheme
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.textStyle

class ProductLevelDelegateAdapter : ViewBindingDelegate<ProductLevelItem>() {

    /**
     * The match rests only on the element's runtime type, and position must be a valid index into
     * items or the list access throws.
     */
    override fun isForViewType(items: List<*>, position: Int): Boolean {
        val item = items[position]
        return item is ProductLevelItem
    }

    /**
     * attachToParent is false because RecyclerView attaches the holder view to the parent itself.
     */
    override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup) = LinearComposeBinding.inflate(layoutInflater, parent, false)

    override fun bind(item: ProductLevelItem, holder: BindingHolder) {
        // Binds to the holder's existing view instead of inflating a new one, so recycled holders
        // reuse their Compose view.
        val binding = LinearComposeBinding.bind(holder.containerView)
        val params = holder.containerView.layoutParams
        // Only staggered grid layout params carry a full-span flag, and under any other layout
        // manager the cell keeps its default width.
        if (params is StaggeredGridLayoutManager.LayoutParams) {
            params.setFullSpan(true)
        }
        // Calling setContent again replaces whatever a recycled holder showed for an earlier item.
        binding.composeView.setContent {
            AppTheme {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Coil loads item.icon asynchronously into a 20dp square, and a null
                    // description leaves the icon out of accessibility output.
                    AsyncImage(
                        modifier = Modifier
                            .size(20.dp)
                            .align(Alignment.CenterVertically),
                        contentDescription = null,
                        model = item.icon
                    )
                    // Fixed 8dp gap so the text does not touch the icon.
                    Spacer(modifier = Modifier.width(8.dp))
                    Text(
                        text = item.description,
                        style = textStyle(
                            TextSize.Custom(16.sp)
                        )
                    )
                }
            }
        }
    }
}
