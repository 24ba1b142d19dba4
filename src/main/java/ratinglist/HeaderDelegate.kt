package ratinglist

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.adapter.ViewBindingDelegate
import app.ui.binding.TwoTextBinding
import res.R
import ru.renrevo.app.data.service.DateFormatter

/**
 * The rating list's header: its title and the date range the ratings cover, on the item's colour.
 */
class HeaderDelegate(
    private val context: Context,
    private val formattingService: DateFormatter,
) : ViewBindingDelegate<RatingHeaderItem>() {

    override fun isForViewType(items: List<*>, position: Int): Boolean = items[position] is RatingHeaderItem

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup) =
        TwoTextBinding.inflate(inflater, parent, false)

    override fun bind(item: RatingHeaderItem, holder: BindingHolder) {
        val binding = TwoTextBinding.bind(holder.containerView)
        binding.root.setBackgroundColor(ContextCompat.getColor(context, item.backgroundColor))
        binding.titleText.text = context.getString(R.string.ratingHeader)
        val from = item.range?.from
        val to = item.range?.to
        binding.subtitleText.text = when {
            from != null && to != null -> context.getString(
                R.string.date_range_from_to, formattingService.formatDayMonth(from), formattingService.formatDayMonth(to)
            )
            from != null -> context.getString(R.string.date_range_from, formattingService.formatDayMonth(from))
            to != null -> context.getString(R.string.date_range_to, formattingService.formatDayMonth(to))
            else -> context.getString(R.string.date_range_empty)
        }
    }
}
