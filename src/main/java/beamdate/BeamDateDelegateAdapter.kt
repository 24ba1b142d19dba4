/*
 * Draws the beam rating's period row. It claims BeamDateItem positions, makes the row span every
 * column when it sits in a staggered grid, paints it in the item's colour and writes the rating
 * header over a text built from the date range. A tap goes to the listener, which may be null; in
 * that case the tap does nothing.
 */
package beamdate

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.adapter.ViewBindingDelegate
import app.ui.binding.TwoTextBinding
import res.R
import ru.renrevo.app.data.service.DateFormatter

/**
 * Draws the beam rating's period row across the grid: its title and the range; a tap asks the
 * listener to pick another range.
 */
class BeamDateDelegateAdapter(
    private val context: Context,
    private val formattingService: DateFormatter,
    private val listener: BeamDateClickListener?,
) : ViewBindingDelegate<BeamDateItem>() {

    override fun isForViewType(items: List<*>, position: Int): Boolean = items[position] is BeamDateItem

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup) =
        TwoTextBinding.inflate(inflater, parent, false)

    override fun bind(item: BeamDateItem, holder: BindingHolder) {
        (holder.containerView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan = true
        val binding = TwoTextBinding.bind(holder.containerView)
        // backgroundColor holds a colour resource id, so it is resolved through the context first.
        binding.root.setBackgroundColor(ContextCompat.getColor(context, item.backgroundColor))
        binding.titleText.text = context.getString(R.string.ratingHeader)
        val from = item.range.from
        val to = item.range.to
        binding.subtitleText.text = when {
            // There are four cases. Both ends give the from-to text, only a start gives the from
            // text, only an end gives the to text, and neither gives the empty-range text. Each
            // end goes through formatDayMonth.
            from != null && to != null -> context.getString(
                R.string.date_range_from_to, formattingService.formatDayMonth(from), formattingService.formatDayMonth(to)
            )
            from != null -> context.getString(R.string.date_range_from, formattingService.formatDayMonth(from))
            to != null -> context.getString(R.string.date_range_to, formattingService.formatDayMonth(to))
            else -> context.getString(R.string.date_range_empty)
        }
        binding.root.setOnClickListener { listener?.openRangeSelection() }
    }
}
