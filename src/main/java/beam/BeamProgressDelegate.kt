package beam

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.adapter.ViewBindingDelegate
import app.res.MainResourceIds
import app.ui.binding.StatusCardBinding
import ru.renrevo.app.core.extension.hide
import ru.renrevo.app.core.extension.makeHidden
import ru.renrevo.app.core.extension.makeVisible
import ru.renrevo.app.core.extension.show
import ru.renrevo.app.data.service.DateFormatter
import ru.renrevo.core.model.shop.Brand

/**
 * Binds the progress card. The branch taken depends on the filled and overdue flags and on whether
 * a date is present.
 */
class BeamProgressDelegate(private val formattingService: DateFormatter) :
    ViewBindingDelegate<BeamProgressItem>() {

    override fun isForViewType(items: List<*>, position: Int): Boolean =
        items[position] is BeamProgressItem

    override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup): StatusCardBinding =
        StatusCardBinding.inflate(layoutInflater, parent, false)

    override fun bind(item: BeamProgressItem, holder: ViewBindingDelegate.BindingHolder) {
        val binding = StatusCardBinding.bind(holder.containerView)
        // The safe cast makes this a no-op under other layout managers. In a staggered grid the
        // card spans all columns.
        val rowParams = (holder.containerView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)
        rowParams?.isFullSpan = true

        binding.subtitle.text = "${item.current} / ${item.total}"
        // Percentage of current over total, truncated: current 3 of total 4 gives 75.
        binding.progressBar.progress = (item.current.toDouble() / item.total * 100).toInt()

        binding.title.text = holder.containerView.context.getString(
            if (item.brand == Brand.MIASNOV) MainResourceIds.beamTitleMiasnov else MainResourceIds.beamTitleDefault
        )

        val lastFillDate = holder.containerView.context.getString(MainResourceIds.beamDatePrefix)
        when {
            // Order matters: this branch requires not overdue, so an overdue item with a date
            // always reaches the next branch.
            !item.isFilled && !item.isOverdue && item.date != null -> {
                binding.clBeamFilled.show()
                binding.clBeamSlots.hide()
                binding.secondLabel.text = holder.containerView.context.getString(MainResourceIds.beamFilledTitle)
                binding.thirdLabel.text =
                    "$lastFillDate ${formattingService.formatShortDate(item.date)}"
            }
            // Both date branches need a date, so an item without one falls through to the last
            // branch even when overdue.
            item.isOverdue && item.date != null -> {
                binding.clBeamFilled.hide()
                binding.clBeamSlots.show()
                binding.tvBeamAttentionTitle.text = holder.containerView.context.getString(MainResourceIds.beamAttentionTitle)
                binding.tvBeamAttentionDate.text =
                    "$lastFillDate ${formattingService.formatShortDate(item.date)}"
                binding.tvBeamAttentionTitle.makeVisible()
                binding.tvBeamAttentionDate.makeVisible()
            }
            else -> {
                binding.clBeamSlots.show()
                binding.tvBeamAttentionTitle.makeHidden()
                binding.tvBeamAttentionDate.makeHidden()
            }
        }
    }
}
