package spay.sdk.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A row of an [ItemClickAdapter]: shows the item it is bound to. */
abstract class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(item: Any)
}
