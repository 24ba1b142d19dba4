/*
 * Shows a product's ordering restrictions inside a delegate list as Compose content hosted in an
 * inflated binding. The top part is a horizontal row of fixed-width cards for delivery date,
 * pre-order lead time and allowed quantity. Below it sits a strip of weekdays showing which days
 * accept orders. The adapter handles only RestrictionProductItem rows and, on bind, sets the
 * Compose content of the binding's composeView. buildRestrictionText turns the restriction's range
 * into text according to its input type, and joinRange merges the optional bounds into one string.
 */
package ru.renrevo.app.ui.catalog.product.details.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import delegate.BaseDelegateAdapter
import ru.renrevo.common.ui.core.AppTheme
import app.ui.binding.ComposeHostBinding as BottomSheetBinding
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import resources.R
import ru.renrevo.core.model.catalog.ProductRestriction
import ru.renrevo.app.core.extension.pluralForm
import ru.renrevo.app.core.extension.NumberFormats
import ru.renrevo.common.ui.core.AppColors
import ru.renrevo.common.ui.core.AppTextStyleProvider
import ru.renrevo.common.ui.core.AppTextStyles
import ru.renrevo.core.model.product.InputType
import ru.renrevo.core.model.productdetails.Weekday

class RestrictionProductDelegateAdapter() :
    BaseDelegateAdapter<RestrictionProductItem>() {

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is RestrictionProductItem
    }

    override fun createBinding(layoutInflater: LayoutInflater, parent: ViewGroup) =
        BottomSheetBinding.inflate(layoutInflater, parent, false)

    override fun bind(item: RestrictionProductItem, holder: BaseDelegateAdapter.ViewHolder) {
        // Each bind replaces the whole composition, so a recycled row shows only the restriction
        // bound last.
        BottomSheetBinding.bind(holder.view).composeView.setContent {
            AppTheme {
                RestrictionProductView(item.restriction)
            }
        }
    }
}

@Composable
fun RestrictionProductView(restriction: ProductRestriction) {
    val resource = LocalContext.current.resources

    // On a 360 dp wide screen, widthCard = (360 - 48) / 2 = 156 dp. Integer division drops an odd
    // half dp.
    val configuration = LocalConfiguration.current
    // two cards per row, minus the surrounding paddings
    val widthCard = (configuration.screenWidthDp - 48) / 2

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 16.dp)
    ) {
        LazyRow(
            modifier = Modifier.wrapContentWidth()
        ) {
            // Each card is added only when its source value is present, so missing values leave no
            // empty slot in the row.
            restriction.deliveryDate?.let {
                item {
                    RestrictionBigInfo(
                        title = resource.getString(R.string.product_delivery_after),
                        subTitle = it,
                        widthCard = widthCard
                    )
                }
            }
            val days = restriction.days
            if (days != null) {
                val cnt = days.toInt()
                // A zero or negative day count adds no pre-order card.
                if (cnt > 0) {
                    // pluralForm receives the three plural forms of the day word and picks the one
                    // that agrees with cnt for the subtitle.
                    val word = pluralForm(
                        cnt,
                        resource.getString(R.string.days_form1),
                        resource.getString(R.string.days_form2),
                        resource.getString(R.string.days_form3)
                    )
                    item {
                        RestrictionBigInfo(
                            title = resource.getString(R.string.product_pre_order),
                            subTitle = "за $cnt $word",
                            widthCard = widthCard
                        )
                    }
                }
            }
            if (restriction.range != null) {
                val description = buildRestrictionText(restriction)
                // The quantity card is skipped when buildRestrictionText returns null. That
                // happens for an unhandled input type, a missing step or divisor, or when both
                // bounds are absent.
                if (description != null) {
                    item {
                        RestrictionBigInfo(
                            title = resource.getString(R.string.product_available_quantity),
                            subTitle = description,
                            widthCard = widthCard
                        )
                    }
                }
            }
        }
        val weekdays = restriction.weekdays
        // Without weekdays, a 24 dp spacer gives the same bottom gap that RestrictionDaysOrder
        // adds through its bottom padding.
        if (!weekdays.isNullOrEmpty()) {
            RestrictionDaysOrder(weekdays)
        } else {
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}

@Composable
private fun DaysOrder(
    day: String,
    isActive: Boolean
) {
    // Active and inactive days differ only in style, BodyTextStyle1 against BodyTextStyle3, both
    // at 16 sp.
    Text(
        modifier = Modifier.padding(end = 16.dp),
        text = day,
        style = if (isActive)
            AppTextStyleProvider.style(AppTextStyles.BodyTextStyle1(16.sp))
        else
            AppTextStyleProvider.style(AppTextStyles.BodyTextStyle3(16.sp))
    )
}

@Composable
private fun RestrictionBigInfo(
    title: String,
    subTitle: String,
    widthCard: Int
) {
    // Padding is applied before background, so the 8 dp end padding stays outside the coloured
    // card. It acts as the gap between neighbours, and the visible card is widthCard minus 8 dp
    // wide.
    Column(
        modifier = Modifier
            .width(width = widthCard.dp)
            .wrapContentHeight()
            .padding(end = 8.dp)
            .background(AppColors.Card(), RoundedCornerShape(12.dp)),
        verticalArrangement = Arrangement.Center
    ) {
        // Title and subtitle are each kept to one line and end in an ellipsis when longer than the
        // card.
        Text(
            modifier = Modifier.padding(start = 8.dp, top = 8.dp, end = 8.dp),
            text = title,
            style = AppTextStyleProvider.style(AppTextStyles.BodyTextStyle2(13.sp)),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            modifier = Modifier.padding(start = 8.dp, end = 8.dp, bottom = 8.dp),
            text = subTitle,
            style = AppTextStyleProvider.style(AppTextStyles.BodyTextStyle1(16.sp)),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}

@Composable
private fun RestrictionDaysOrder(weekdays: List<Weekday>) {
    // The top and bottom padding come before background, so they lie outside the rounded card and
    // space it from the row above and the edge below.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(top = 8.dp, bottom = 24.dp)
            .background(AppColors.Card(), RoundedCornerShape(12.dp))
    ) {
        Text(
            modifier = Modifier.padding(start = 8.dp, top = 8.dp),
            text = LocalContext.current.resources.getString(R.string.product_order_days),
            style = AppTextStyleProvider.style(AppTextStyles.BodyTextStyle2(13.sp)),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        Spacer(modifier = Modifier.height(4.dp))
        LazyRow(
            modifier = Modifier.padding(start = 8.dp, bottom = 8.dp)
        ) {
            // Iterates every Weekday constant, not just the given list. All days are therefore
            // always listed, and only those contained in weekdays are highlighted.
            itemsIndexed(Weekday.values()) { index, item ->
                DaysOrder(item.label, weekdays.contains(item))
            }
        }
    }
}

/**
 * Returns the quantity text with the restriction's unit appended, or null when range is missing.
 */
private fun buildRestrictionText(restriction: ProductRestriction): String? {
    val range = restriction.range ?: return null

    when (restriction.inputType) {
        InputType.ITEM_BASED -> {
            // Item counts go through NumberFormats.format.
            val min = range.min?.let { NumberFormats.format(it) }
            val max = range.max?.let { NumberFormats.format(it) }
            return joinRange(min, max)?.let { "$it ${restriction.unit}" }
        }

        InputType.WEIGHT_BASED -> {
            // Weight bounds use plain toString instead of NumberFormats.format.
            val min = range.min?.toString()
            val max = range.max?.toString()
            return joinRange(min, max)?.let { "$it ${restriction.unit}" }
        }

        InputType.ITEM_WEIGHT_BASED -> {
            val step = range.base
            val unitDivisor = restriction.divisor
            // Both the step and the divisor are needed to convert bounds; without either, no
            // quantity card is shown.
            if (step == null || unitDivisor == null) return null
            // The lower bound is divided by the divisor and rounded to zero decimals. A null
            // rounding result becomes 0. A value flagged by NumberFormats.isEmptyValue leaves min
            // null, so only "до max" can be shown.
            val min = range.min?.let { value ->
                if (!NumberFormats.isEmptyValue(value)) {
                    (NumberFormats.round(value / unitDivisor, 0) ?: 0.0).toInt().toString()
                } else {
                    null
                }
            }
            val max = range.max?.let { value ->
                val count = (value / unitDivisor).toInt()
                val normalizedStep = step.toDouble() / unitDivisor
                // round the upper bound down to a multiple of the step
                val snapped = count - (count % normalizedStep)
                NumberFormats.format(snapped)
            }
            return joinRange(min, max)?.let { "$it ${restriction.unit}" }
        }

        else -> return null
    }
}

/**
 * Example: ("2", "9") gives "2 - 9", (null, "9") gives "до 9", ("2", null) gives "от 2", and
 * (null, null) gives null. Callers then append the unit.
 */
private fun joinRange(min: String?, max: String?): String? {
    return when {
        min == null && max == null -> null
        min != null && max != null -> "$min - $max"
        min == null -> "до $max"
        else -> "от $min"
    }
}
