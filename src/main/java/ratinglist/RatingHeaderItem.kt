package ratinglist

import androidx.annotation.ColorRes
import app.adapter.DiffItem
import ru.renrevo.core.model.filter.DateRange

/**
 * The header row of the purchase rating list: the date range the ratings cover, on the given
 * background colour.
 */
class RatingHeaderItem(val range: DateRange?, @ColorRes val backgroundColor: Int) : DiffItem {
    override fun uniqueTag(): String = "RatingHeaderItem"
}
