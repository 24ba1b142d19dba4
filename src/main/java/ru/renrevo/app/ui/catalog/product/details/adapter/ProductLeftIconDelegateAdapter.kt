/*
 * Shows a product detail's list of values as full-width rows, each with its text and a small
 * remote icon. The delegate takes positions holding a ProductLeftIconViewItem and inflates a
 * Compose item binding. On bind it makes the row span the whole staggered grid, then draws one
 * ProductLeftIconCompose per entry in details.objValues. Whether the details title appears on each
 * row decides which of the composable's two layouts is used.
 */
package ru.renrevo.app.ui.catalog.product.details.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.adapter.ViewBindingDelegate
import app.ui.binding.ComposeItemBinding
import coil.compose.AsyncImage
import ru.renrevo.common.ui.core.RenreVoTheme
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.getStyleText

class ProductLeftIconDelegateAdapter : ViewBindingDelegate<ProductLeftIconViewItem>() {

    override fun isForViewType(items: List<*>, position: Int): Boolean =
        items[position] is ProductLeftIconViewItem


    override fun createBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): ComposeItemBinding {
        return ComposeItemBinding.inflate(layoutInflater, parent, false)
    }


    override fun bind(
        item: ProductLeftIconViewItem,
        holder: BindingHolder
    ) {
        // The safe cast sets full span only when the view sits in a StaggeredGridLayoutManager, so
        // the row takes up every column. Other layout managers leave it as it is.
        with(ComposeItemBinding.bind(holder.containerView)) {

            (holder.containerView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan =
                true

            composeView.setContent {
                RenreVoTheme {
                    Column {
                        // A null objValues gives an empty Column. The title is passed only when
                        // showTitle is exactly true, and null or false both hide it. For example,
                        // showTitle true with two values repeats the same title on both rows.
                        item.details.objValues?.forEach {
                            ProductLeftIconCompose(
                                title = if (item.details.showTitle == true) item.details.title else null,
                                description = it.value ?: "",
                                icon = it.logo
                            )
                        }
                    }
                }
            }
        }
    }

}

/**
 * Lays out a single value row. With no title it puts the description on the left and the icon on
 * the right. With a title it puts the title on the left and groups the description and icon on the
 * right.
 */
@Composable
private fun ProductLeftIconCompose(
    title: String?,
    description: String,
    icon: String?,
) {
    // Only rows whose icon is null get 4dp of bottom padding. SpaceBetween pushes the first and
    // last child to opposite edges of the row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp, bottom = if (icon == null) 4.dp else 0.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (title == null) {
            Text(
                text = description,
                style = getStyleText(TextSize.TextSizeW(16.sp)),
            )
            AsyncImage(
                model = icon,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
            )
        } else {
            // The title uses the TextSizeCapA style, while the description keeps the same
            // TextSizeW style as the untitled layout.
            Text(
                text = title,
                style = getStyleText(TextSize.TextSizeCapA(16.sp)),
            )
            // This inner Row keeps the description and icon together as the right-hand child of
            // SpaceBetween.
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = description,
                    style = getStyleText(TextSize.TextSizeW(16.sp)),
                )
                // The 8dp spacer separates the description from the icon.
                Spacer(
                    modifier = Modifier.width(8.dp),
                )
                // The icon is 24dp with no content description, the same as in the untitled
                // layout.
                AsyncImage(
                    model = icon,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                )
            }
        }
    }
}
