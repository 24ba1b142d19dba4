/*
 * Binds a BeamCatalogFilter into a full-width status card showing filled slots against capacity, a
 * progress bar, a brand-specific title and an end-date message. The injected date formatter is
 * used only for the end date. One of three layouts is chosen from the filled count, the overdue
 * check and whether an end date exists. Each branch sets the visibility it relies on, because a
 * reused card may still carry state from an earlier item.
 */
package beam

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.adapter.ViewBindingDelegate
import app.res.MainResourceIds
import app.ui.binding.StatusCardBinding
import java.util.Date
import ru.renrevo.app.core.extension.hide
import ru.renrevo.app.core.extension.invisible
import ru.renrevo.app.core.extension.visible
import ru.renrevo.app.core.extension.show
import ru.renrevo.app.data.service.DateFormatter
import ru.renrevo.core.model.shop.Brand

class BeamProgressDelegate(private val formattingService: DateFormatter) :
    ViewBindingDelegate<BeamCatalogFilter>() {

    override fun isForViewType(items: List<*>, position: Int): Boolean =
        items[position] is BeamCatalogFilter

    override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup): StatusCardBinding =
        StatusCardBinding.inflate(layoutInflater, parent, false)

    override fun bind(item: BeamCatalogFilter, holder: ViewBindingDelegate.BindingHolder) {
        // The beam header's slots and end date: filled when no slot is free, overdue once the
        // end date has passed.
        val current = item.filledItems
        val total = item.maxItems
        val date = item.endDate
        val isFilled = current >= total
        // Compared with the current time at the moment of binding; a null end date gives false,
        // not overdue.
        val isOverdue = date?.before(Date()) == true
        val binding = StatusCardBinding.bind(holder.containerView)
        // The as? cast gives null when the card is not in a staggered grid, and then the full-span
        // flag is skipped.
        val rowParams = (holder.containerView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)
        rowParams?.isFullSpan = true

        binding.subtitle.text = "$current / $total"
        // Truncated percentage filled, e.g. 3 of 4 slots gives 0.75 * 100 = 75.
        binding.progressBar.progress = (current.toDouble() / total * 100).toInt()

        binding.title.text = holder.containerView.context.getString(
            if (item.brand == Brand.MIASNOV) MainResourceIds.beamTitleMiasnov else MainResourceIds.beamTitleDefault
        )

        val lastFillDate = holder.containerView.context.getString(MainResourceIds.beamDatePrefix)
        // Branch order matters: an overdue date wins over a full count, so 4 of 4 with a past date
        // takes the second branch. A full count with a future date, or any null date, falls
        // through to else.
        when {
            !isFilled && !isOverdue && date != null -> {
                binding.detailLayout.show()
                binding.contentLayout.hide()
                binding.secondLabel.text = holder.containerView.context.getString(MainResourceIds.beamFilledTitle)
                binding.thirdLabel.text =
                    "$lastFillDate ${formattingService.formatShortDate(date)}"
            }
            isOverdue && date != null -> {
                binding.detailLayout.hide()
                binding.contentLayout.show()
                binding.firstLabel.text = holder.containerView.context.getString(MainResourceIds.beamAttentionTitle)
                binding.fourthLabel.text =
                    "$lastFillDate ${formattingService.formatShortDate(date)}"
                // Made visible again because the else branch may have made these labels invisible
                // when this card was bound earlier.
                binding.firstLabel.visible()
                binding.fourthLabel.visible()
            }
            else -> {
                binding.detailLayout.hide()
                binding.contentLayout.show()
                binding.firstLabel.invisible()
                binding.fourthLabel.invisible()
            }
        }
    }
}
