/*
 * Renders a full-width tappable button row for ShowAllRemainsInShopItem entries in a
 * delegate-based list, drawn with Compose inside a view-binding layout. Tapping it passes the
 * item's product and shop ids to the supplied listener.
 */
package ru.renrevo.app.ui.basket.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import adapter.BaseDelegateAdapter
import databinding.DelegateItemMessageFooterBinding
import ru.renrevo.common.ui.core.buttonColor

class ShowAllRemainsInShopDelegateAdapter(
    val onClick: OnShowAllRemainsClickListener
) : BaseDelegateAdapter<ShowAllRemainsInShopItem>() {

    override fun inflateViewBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ): DelegateItemMessageFooterBinding =
        DelegateItemMessageFooterBinding.inflate(layoutInflater, parent, false)

    override fun bindViewHolder(
        item: ShowAllRemainsInShopItem,
        viewHolder: BaseDelegateAdapter.ViewHolder
    ) {
        with(DelegateItemMessageFooterBinding.bind(viewHolder.getView())) {
            // Each bind replaces the previous composition, so a recycled holder's click lambda
            // captures the current item's ids.
            composeView.setContent {
                // Padding precedes clip and clickable in the chain, so the 16 dp side margins are
                // neither clipped nor clickable.
                Surface(
                    color = buttonColor,
                    shape = RoundedCornerShape(16.dp),
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(horizontal = 16.dp)
                        .clip(CircleShape)
                        .clickable {
                            onClick.onShowAllRemainsClick(item.productId, item.shopId)
                        },
                ) {
                }
            }
        }
    }

    /**
     * True only when the element at position is a ShowAllRemainsInShopItem, so this delegate binds
     * only those rows.
     */
    override fun isForViewType(items: List<Any>, position: Int): Boolean =
        items[position] is ShowAllRemainsInShopItem
}
