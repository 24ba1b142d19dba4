/*
 * Renders an expandable group row that shows a date-range summary, a count with a plural word, and
 * an arrow icon. Tapping the row flips isExpanded on the item object itself and reports the new
 * value to the optional listener. The text and icon reflect that flag only when the row is bound
 * again, at which point the icon animates toward the angle that matches the flag.
 */
package ru.renrevo.app.ui.history.purchases.adapters

import app.adapter.ViewBindingDelegate
import android.animation.ObjectAnimator
import android.content.Context
import android.view.View
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.ui.binding.ExpandableItemRowBinding
import res.R
import ru.renrevo.app.core.extension.formatInt
import ru.renrevo.app.core.extension.pluralForm
import ru.renrevo.app.data.service.DateFormatter

class PurchaseGroupDelegateAdapter(
    appContext: Context,
    private val formattingService: DateFormatter,
    private val listener: ExpandListener?,
) : ViewBindingDelegate<PurchaseDateSelectionItem>() {
    /**
     * Strings come from this constructor context, while colors below are read through the holder
     * view's context.
     */
    private val context = appContext

    override fun isForViewType(items: List<*>, position: Int): Boolean = items[position] is PurchaseDateSelectionItem

    override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup) =
        ExpandableItemRowBinding.inflate(layoutInflater, parent, false)

    override fun bind(item: PurchaseDateSelectionItem, holder: BindingHolder) {
        with(ExpandableItemRowBinding.bind(holder.containerView)) {
            // Picks the range text by which ends are set. With both ends, it fills
            // date_range_from_to with the two day-month dates. With only the start, it uses
            // date_range_from, and with only the end, date_range_to. A null dateRange gives
            // date_range_empty, while a non-null range with both ends null gives an empty string.
            secondText.text = item.dateRange?.from?.let { start ->
                item.dateRange?.to?.let { end ->
                    context.getString(
                        R.string.date_range_from_to,
                        formattingService.formatDayMonth(start),
                        formattingService.formatDayMonth(end),
                    )
                } ?: context.getString(
                    R.string.date_range_from,
                    formattingService.formatDayMonth(start),
                )
            } ?: item.dateRange?.to?.let { end ->
                context.getString(
                    R.string.date_range_to,
                    formattingService.formatDayMonth(end),
                )
            } ?: if (item.dateRange == null) {
                context.getString(R.string.date_range_empty)
            } else {
                ""
            }
            // The color depends only on whether dateRange is null, so a range with both ends null
            // still gets the "set" color.
            secondText.setTextColor(
                if (item.dateRange == null) {
                    ContextCompat.getColor(holder.containerView.context, R.color.text_color_range_empty)
                } else {
                    ContextCompat.getColor(holder.containerView.context, R.color.text_color_range_set)
                },
            )
            // The expanded state targets 360 degrees and the collapsed state 180 degrees. The 300
            // ms animation runs only when the icon is not already at its target, so rebinding an
            // unchanged row does not replay it. Each animation starts from a fixed angle, not the
            // icon's current one.
            if (item.isExpanded) {
                if (icon.rotation != 360f) icon.animateRotation(300, 180f, 360f)
            } else {
                if (icon.rotation != 180f) icon.animateRotation(300, 360f, 180f)
            }
            // Only a positive selectedIndex gets a leading "+". The plural word is chosen by
            // pluralForm from the count-one, count-few and count-many resources for the same
            // number that is shown.
            firstText.text = if (item.selectedIndex > 0) {
                "+" + context.getString(
                    R.string.count_with_word,
                    item.selectedIndex.formatInt(),
                    pluralForm(
                        item.selectedIndex,
                        context.getString(R.string.count_word_one),
                        context.getString(R.string.count_word_few),
                        context.getString(R.string.count_word_many),
                    ),
                )
            } else {
                context.getString(
                    R.string.count_with_word,
                    item.selectedIndex.formatInt(),
                    pluralForm(
                        item.selectedIndex,
                        context.getString(R.string.count_word_one),
                        context.getString(R.string.count_word_few),
                        context.getString(R.string.count_word_many),
                    ),
                )
            }

            // The listener is told the value after the flip; for example, tapping a collapsed row
            // sends true.
            root.setOnClickListener {
                item.isExpanded = !item.isExpanded
                listener?.onExpandChanged(item.isExpanded)
            }
        }
    }
}

/** Turns the view from one angle to another over the given milliseconds. */
private fun View.animateRotation(duration: Long, from: Float, to: Float) {
    // Drives the view's rotation property from the given start angle to the end angle and starts
    // the animation immediately.
    ObjectAnimator.ofFloat(this, View.ROTATION, from, to).setDuration(duration).start()
}
