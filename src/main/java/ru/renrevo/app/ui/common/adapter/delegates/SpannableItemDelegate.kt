/*
 * Binds SpannableItem rows to one text view with vertical padding. The text is colored with the
 * primary color, and required items get an asterisk appended in the error color.
 */
package ru.renrevo.app.ui.common.adapter.delegates

import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.adapter.ViewBindingDelegate
import app.res.ColorIds
import app.ui.binding.SingleTextBinding2 as RequiredTextBinding
import ru.renrevo.app.core.extension.dpToPx

class SpannableItemDelegate : ViewBindingDelegate<SpannableItem>() {

    override fun isForViewType(items: List<*>, position: Int): Boolean {
        return items[position] is SpannableItem
    }

    override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup): RequiredTextBinding {
        return RequiredTextBinding.inflate(layoutInflater, parent, false)
    }

    override fun bind(item: SpannableItem, holder: ViewBindingDelegate.BindingHolder) {
        val binding = RequiredTextBinding.bind(holder.containerView)
        val lp = holder.containerView.layoutParams as? StaggeredGridLayoutManager.LayoutParams
        lp?.isFullSpan = true
        // Horizontal padding is forced to 0, and the dp values are converted with dpToPx and then
        // truncated by toInt.
        binding.textView.setPadding(
            0,
            holder.containerView.resources.dpToPx(item.topPaddingDps).toInt(),
            0,
            holder.containerView.resources.dpToPx(item.bottomPaddingDps).toInt()
        )

        // A required field gets a trailing asterisk in its own color
        val spannable = SpannableString(item.value + if (item.required) "*" else "")
        // For "Name" the text becomes "Name*" with a length of 5. The primary color spans 0 to 4
        // and the error color spans 4 to 5, covering only the asterisk.
        if (item.required) {
            spannable.setSpan(
                ForegroundColorSpan(holder.containerView.context.getColor(ColorIds.textPrimary)),
                0,
                spannable.length - 1,
                0
            )
            spannable.setSpan(
                ForegroundColorSpan(holder.containerView.context.getColor(ColorIds.error)),
                spannable.length - 1,
                spannable.length,
                0
            )
        } else {
            // When the item is not required, a single primary-color span covers the whole text.
            spannable.setSpan(
                ForegroundColorSpan(holder.containerView.context.getColor(ColorIds.textPrimary)),
                0,
                spannable.length,
                0
            )
        }
        // The text is handed over as a spannable buffer, with colors already resolved from
        // resource ids through the view's context.
        binding.textView.setText(spannable, TextView.BufferType.SPANNABLE)
    }
}
