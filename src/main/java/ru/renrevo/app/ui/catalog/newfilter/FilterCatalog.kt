/*
 * Draws two parts of the catalog filter bottom sheet: a placeholder layout of shimmering bars
 * shown while filters load, and the sheet's top bar. The top bar gets a nested pair from its
 * caller holding a scroll direction, the filter currently in view and that filter's show-all flag.
 * On UP its second line shows a selected-filter count with a reset action, and on DOWN it shows
 * the current filter's name with a show-all or collapse action. Taps leave through the closeWindow
 * and resetFilter callbacks and the FilterChangeListener, while the composable keeps only the
 * line's text, its style and the reset mode in remembered state.
 */
package ru.renrevo.app.ui.catalog.newfilter

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import resources.R
import ru.renrevo.app.ui.catalog.newfilter.ProductFilterBottomSheet.ScrollVertical
import ru.renrevo.common.extensions.customBrush
import ru.renrevo.common.ui.core.TextType
import ru.renrevo.common.ui.core.backgroundColor
import ru.renrevo.common.ui.core.textStyle
import ru.renrevo.core.model.filter.Filter
import kotlin.random.Random

/**
 * A filter gets the collapse label in the top bar only when it has more properties than this; with
 * 5 or fewer the label is empty.
 */
internal val filterCountLimit = 5

/**
 * Fills the width with 26 placeholder bars, each 16dp high and half of the screen width less 32dp,
 * spaced 12dp apart. A pair of narrower bars comes before bars 0, 5, 10, 15, 20 and 25, six pairs
 * in all.
 */
@Composable
fun FiltersLoadingShimmer() {
    Column(
        Modifier
            .fillMaxWidth()
            .background(color = backgroundColor(), shape = RoundedCornerShape(16.dp))
    ) {
        for (i in 0 until 26) {

            // every fifth line is preceded by a row of two shorter placeholders
            if (i % 5 == 0) {
                Row(
                    Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // Widths come from the configured screen width in dp, while the brush argument
                    // uses the view's width in pixels; on a 360dp screen the two bars are about
                    // 109dp and 82dp wide.
                    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
                    // Padding comes after width, so the 16dp on each side is taken out of the
                    // computed width rather than added to it.
                    Box(
                        Modifier
                            .height(20.dp)
                            .width(
                                width = (screenWidth - 32.dp).div(3)
                            )
                            .padding(horizontal = 16.dp)
                            .customBrush(((LocalView.current.width - 32) / 3).toFloat())
                    )
                    Box(
                        Modifier
                            .height(20.dp)
                            .width(
                                width = ((screenWidth - 32.dp).div(4))
                            )
                            .padding(horizontal = 16.dp)
                            .customBrush(((LocalView.current.width - 32) / 4).toFloat())
                    )
                }
                Spacer(modifier = Modifier.height(8.dp))
            }
            val screenWidth = LocalConfiguration.current.screenWidthDp.dp
            // The second brush argument is drawn again for each bar on every composition:
            // nextInt(100) yields 0 to 99, so the value lies between 1450 and 1549.
            Box(
                Modifier
                    .height(16.dp)
                    .width(
                        width = (screenWidth - 32.dp).div(2),
                    )
                    .padding(horizontal = 16.dp)
                    .customBrush(((LocalView.current.width - 32) / 2).toFloat(), Random.nextInt(100) + 1450)
            )
            Spacer(modifier = Modifier.height(12.dp))
        }
    }

}

/**
 * Renders the sheet header, a title between a spacer and a close icon, and below it a line whose
 * text and action depend on the scroll direction in stickyHead.first. countSelectedFilters drives
 * both the count text and whether the reset action can appear.
 */
@Composable
internal fun TopBarFilterBottomSheet(
    eventFilter: FilterChangeListener,
    stickyHead: Pair<ScrollVertical?, Pair<Filter?, Boolean?>>,
    countSelectedFilters: Int,
    closeWindow: () -> Unit,
    resetFilter: () -> Unit,
) {

    Column(
        Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, top = 16.dp, end = 16.dp)
    ) {
        Row(
            Modifier
                .fillMaxWidth()
                .padding(bottom = 16.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // Gives SpaceBetween a leading item, so the title lands in the middle slot instead of
            // at the start.
            Spacer(Modifier.size(1.dp))
            Text(
                text = stringResource(R.string.filter_title),
                style = textStyle(TextType.Heading(22.sp))
            )

            Image(
                painter = painterResource(R.drawable.ic_close),
                modifier = Modifier.clickable { closeWindow() },
                contentDescription = null
            )
        }

        // These three values survive recomposition. When the direction is null nothing below
        // reassigns them, so the line keeps the text and style of the last known direction,
        // starting as an empty string with a default TextStyle.
        var textFilter by remember { mutableStateOf("") }
        var reset by remember { mutableStateOf(false) }
        var textFilterSize by remember { mutableStateOf(TextStyle()) }
        when (stickyHead.first) {
            ScrollVertical.DOWN -> {
                reset = true
                textFilterSize = textStyle(TextType.Heading(16.sp))
                // A null filter leaves the previous text in place, while the style still switches
                // to the heading.
                stickyHead.second.first?.let {
                    textFilter = it.displayName
                }
            }

            ScrollVertical.UP -> {
                reset = false
                textFilter = stringResource(R.string.filter_count, countSelectedFilters)
                textFilterSize = textStyle(TextType.Body(16.sp))
            }

            else -> {}
        }
        Row(
            Modifier
                .fillMaxWidth()
                .padding(bottom = 20.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = textFilter,
                modifier = Modifier.padding(vertical = 8.dp),
                style = textFilterSize
            )
            // Both action rows are stacked in one Box aligned to the end. One needs reset to be
            // false and the other needs it true, so at most one of them is visible at a time.
            Box(
                contentAlignment = Alignment.CenterEnd
            ) {
                Row {
                    AnimatedVisibility(
                        visible = countSelectedFilters != 0 && !reset,
                    ) {
                        // Padding sits before clickable here, so only the text and not its 8dp
                        // vertical padding reacts to taps; the show-all label below uses the
                        // opposite order.
                        Text(
                            stringResource(R.string.reset_filter),
                            modifier = Modifier
                                .padding(vertical = 8.dp)
                                .clickable {
                                    // Only invokes the callback; the label hides once the caller
                                    // passes a countSelectedFilters of 0.
                                    resetFilter()
                                },
                            style = textStyle(TextType.Action(16.sp))
                        )
                    }
                }

                Row {
                    // Shown only in DOWN mode and only when the show-all flag is known; a null
                    // flag hides it and also picks the empty label.
                    AnimatedVisibility(
                        visible = stickyHead.second.second != null && reset,
                    ) {
                        Text(
                            if (stickyHead.second.second == true) {
                                stringResource(R.string.show_all_filters)
                            } else if (stickyHead.second.second == false) {
                                // Elvis binds tighter than the comparison, so a missing filter or
                                // properties list counts as 0; for example, 7 properties show the
                                // collapse label and 5 show an empty one.
                                if (stickyHead.second.first?.properties?.size ?: 0 > filterCountLimit) {
                                    stringResource(R.string.collapse_filter_values)
                                } else ""
                            } else "",
                            modifier = Modifier
                                .clickable {
                                    // expanding a collapsed filter also requests all of its values
                                    val allVisible =
                                        stickyHead.second.second ?: false
                                    // When the flag is true, onFilterRemoved first gets the
                                    // filter's id, or an empty string if no filter is set, and
                                    // then onFilterShowAllChanged receives false. When the flag is
                                    // false or null, only onFilterShowAllChanged is called, with
                                    // true.
                                    when (allVisible) {
                                        true -> {
                                            eventFilter.onFilterRemoved(
                                                stickyHead.second.first?.id ?: ""
                                            )
                                        }

                                        else -> {}
                                    }

                                    // With no current filter the show-all change is skipped,
                                    // though onFilterRemoved above has already run when the flag
                                    // was true.
                                    stickyHead.second.first?.let {
                                        eventFilter.onFilterShowAllChanged(
                                            it,
                                            !allVisible
                                        )
                                    }

                                }
                                .padding(vertical = 8.dp),
                            style = textStyle(TextType.Action(16.sp))
                        )
                    }
                }
            }
        }
    }
}
