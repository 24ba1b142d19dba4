/*
 * Renders a catalog block made of an optional promotional banner above a wrapping group of
 * subsection chips, plus a placeholder layout for the loading state. The public success render
 * stacks the banner, when present, over the chip group. The chip group shows the first three
 * items, then either a "show more" chip or, while the caller's expandSubSections flag is true, the
 * remaining items and a collapse chip. The flag is a MutableState owned by the caller, so chip
 * taps only write it and recomposition does the rest. User actions leave through callbacks: chips
 * report their id and name, and the banner reports its link.
 */
package ru.renrevo.app.ui.catalog.product.subsectionswithproducts

import android.text.Spanned
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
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
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.viewinterop.AndroidView
import coil.compose.AsyncImage
import com.google.accompanist.flowlayout.FlowRow
import resources.R
import ru.renrevo.app.core.extension.parseHexColor
import ru.renrevo.common.extensions.customBrush
import ru.renrevo.common.extensions.toSpanned
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.common.ui.core.mainTextColor
import ru.renrevo.common.ui.core.primaryColor
import ru.renrevo.common.ui.core.subBackgroundColor
import ru.renrevo.common.ui.core.subText1Color
import ru.renrevo.common.ui.core.white
import ru.renrevo.core.model.catalog.Banner
import ru.renrevo.core.model.catalog.BannerTextColor
import ru.renrevo.core.model.catalog.CatalogGridSubSectionItem

/**
 * Stacks the optional banner over the chip section, passing the banner's click handler and the
 * chip callbacks straight through.
 */
@Composable
fun CatalogGridSubSectionWithBannerSuccessRender(
    banner: Banner? = null,
    title: String? = null,
    eventOpenDeepLink: (String) -> Unit,
    list: List<CatalogGridSubSectionItem>,
    expandSubSections: MutableState<Boolean>,
    onClickSubSection: (Int, String) -> Unit
) {
    Column(
        modifier = Modifier
    ) {
        // With no banner, neither the card nor its 16dp top spacer is drawn, and the chip section
        // starts directly with its own spacer.
        banner?.also {
            Spacer(modifier = Modifier.height(16.dp))
            CatalogGridBannerSuccessRender(it, eventOpenDeepLink)
        }
        CatalogGridSubSectionSuccessRender(
            title = title,
            list = list,
            expandSubSections = expandSubSections,
            onClickSubSection = onClickSubSection,
        )
    }

}

/**
 * Chip section with horizontal padding; reading expandSubSections.value here makes the grid
 * recompose whenever any chip toggles it.
 */
@Composable
fun CatalogGridSubSectionSuccessRender(
    title: String? = null,
    list: List<CatalogGridSubSectionItem>,
    expandSubSections: MutableState<Boolean>,
    onClickSubSection: (Int, String) -> Unit
) {
    Column(
        modifier = Modifier
            .padding(horizontal = 16.dp, vertical = 0.dp),
    ) {
        Spacer(modifier = Modifier.height(16.dp))

        // A null title removes both the heading and the 16dp gap under it.
        title?.let {
            Text(
                text = title,
                style = getStyleText(TextSize.Heading(20.sp))
            )

            Spacer(modifier = Modifier.height(16.dp))
        }

        // An empty list draws no FlowRow and no bottom spacer, so only the top spacer and the
        // optional title remain.
        if (list.isNotEmpty()) {
            FlowRow(
                mainAxisSpacing = 8.dp,
                crossAxisSpacing = 8.dp
            ) {

                // only the first items are shown until the list is expanded
                val minAmount = 3
                // take returns the whole list when it has three or fewer items, so short lists
                // never produce a more chip.
                val items = list.take(minAmount)

                // For 5 items, items holds indices 0 to 2 and itemsMore holds indices 3 and 4.
                val itemsMore = if (list.size > minAmount) {
                    list.subList(minAmount, list.size)
                } else {
                    listOf()
                }

                // A null name becomes an empty string, so such an item still shows as a blank chip
                // and still reports its id on tap.
                items.forEach { subSection ->
                    CatalogGridSubSectionItem(
                        name = subSection.name ?: "",
                        id = subSection.id,
                        onClickSubSection = onClickSubSection,
                    )
                }

                // Shown only while collapsed and only when something lies beyond the first three;
                // with 5 items the count passed to the label is 5 - 3 = 2.
                if (!expandSubSections.value && itemsMore.isNotEmpty()) {
                    CatalogGridSubSectionItemAction(
                        name = stringResource(
                            R.string.show_more_count,
                            list.size - minAmount
                        ),
                        icon = R.drawable.ic_expand,
                        onClick = {
                            expandSubSections.value = true
                        }
                    )
                }

                // When the flag is true, the collapse chip is drawn even if itemsMore is empty,
                // for example when the flag was set for a longer list and the list later shrank.
                if (expandSubSections.value) {
                    itemsMore.forEach { subSection ->
                        CatalogGridSubSectionItem(
                            name = subSection.name ?: "",
                            id = subSection.id,
                            onClickSubSection = onClickSubSection,
                        )
                    }

                    CatalogGridSubSectionItemAction(
                        name = stringResource(R.string.collapse),
                        icon = R.drawable.ic_collapse,
                        onClick = {
                            expandSubSections.value = false
                        }
                    )
                }
            }

            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

/**
 * Rounded banner card with a title, an HTML description, an optional image, and a single click
 * target covering the whole card.
 */
@Composable
private fun CatalogGridBannerSuccessRender(
    banner: Banner,
    eventOpenDeepLink: (String) -> Unit,
) {
    // One shape is used for both the background and the clip, so the painted corners and the
    // ripple bounds match.
    val shape = RoundedCornerShape(16.dp)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp, bottom = 0.dp)
            .background(
                color = banner.backgroundColor.parseHexColor(subBackgroundColor()),
                shape = shape
            )
            .clip(shape)
            .clickable {
                // The whole card is clickable, but with a null buttonLink a tap calls nothing.
                banner.buttonLink?.also {
                    eventOpenDeepLink(it)
                }
            }
    ) {
        Spacer(modifier = Modifier.size(16.dp))
        // Both null and empty titles skip the heading and its 8dp spacer.
        if (!banner.title.isNullOrEmpty()) {
            Text(
                text = banner.title ?: "",
                modifier = Modifier
                    .padding(start = 16.dp, end = 16.dp, bottom = 0.dp),
                color = when (banner.textColor) {
                    // The title colour follows textColor: dark uses primaryColor, light uses
                    // white, and null falls back to mainTextColor().
                    BannerTextColor.dark -> primaryColor
                    BannerTextColor.light -> white
                    null -> mainTextColor()
                },
                style = getStyleText(TextSize.Title(18.sp))
            )
            Spacer(modifier = Modifier.height(8.dp))
        }

        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f) lets the description take all the width the image leaves free, so it
            // wraps rather than pushing the image out of the row.
            BannerHtmlText(
                text = (banner.description ?: "").toSpanned(),
                modifier = Modifier
                    .padding(start = 16.dp, end = 4.dp, bottom = 16.dp)
                    .weight(1f),
                htmlRes = when (banner.textColor) {
                    // A null textColor picks the dark resource here, while the title above uses
                    // mainTextColor() in that case.
                    BannerTextColor.dark -> R.color.banner_text_dark
                    BannerTextColor.light -> R.color.banner_text_light
                    null -> R.color.banner_text_dark
                },
            )

            // Without an image URL the description spans the whole row, minus its padding.
            if (!banner.adaptiveImg.isNullOrEmpty()) {
                // The image has a fixed 116x88dp size and is aligned to the bottom of the row, so
                // a long description grows the row upward beside it.
                AsyncImage(
                    modifier = Modifier
                        .size(
                            width = 116.dp,
                            height = 88.dp
                        )
                        .align(Alignment.Bottom),
                    model = banner.adaptiveImg,
                    contentDescription = null,
                    alignment = Alignment.BottomEnd,
                )
            }
        }
    }
}

/**
 * Pill-shaped chip for one subsection; a tap sends back the same id and name it was built with.
 */
@Composable
private fun CatalogGridSubSectionItem(
    name: String,
    id: Int,
    onClickSubSection: (Int, String) -> Unit
) {
    // The text is limited to one line with an ellipsis, so long names cannot grow a chip taller
    // than its neighbours in the FlowRow.
    Text(
        text = name,
        modifier = Modifier
            .background(
                subBackgroundColor(),
                RoundedCornerShape(60.dp)
            )
            .clip(RoundedCornerShape(60.dp)) //clip to be able to change the ripple bound
            .clickable(
                onClick = {
                    onClickSubSection(id, name)
                }
            )
            .padding(vertical = 8.dp, horizontal = 12.dp),
        style = getStyleText(TextSize.Regular(14.sp)),
        color = subText1Color(),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}

/**
 * Pill chip matching the subsection chips, with the label followed by an icon; it is used for both
 * the expand and the collapse actions.
 */
@Composable
private fun CatalogGridSubSectionItemAction(
    name: String,
    @DrawableRes icon: Int,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .background(
                subBackgroundColor(),
                RoundedCornerShape(60.dp)
            )
            .clip(RoundedCornerShape(60.dp)) //clip to be able to change the ripple bound
            .clickable(
                onClick = {
                    onClick()
                }
            )
            .padding(vertical = 8.dp, horizontal = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = name,
            style = getStyleText(TextSize.Regular(14.sp)),
            color = subText1Color(),
        )

        Icon(
            painter = painterResource(id = icon),
            modifier = Modifier
                .padding(start = 12.dp),
            tint = subText1Color(),
            contentDescription = null
        )
    }
}

/**
 * Placeholder layout with the same horizontal padding and spacing as the success layout, made of
 * empty Boxes painted with customBrush.
 */
@Composable
fun CatalogGridSubSectionsLoadingRender() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 0.dp)
    ) {
        Spacer(modifier = Modifier.height(16.dp))

        // Screen width minus 32dp equals the full width inside the 16dp padding on each side, so
        // this block stands in for a full-width banner.
        Box(
            modifier = Modifier
                .height(134.dp)
                .width(LocalConfiguration.current.screenWidthDp.dp - 32.dp)
                .customBrush((LocalView.current.width - 32) / 2f)
        ) {

        }

        Spacer(modifier = Modifier.height(16.dp))

        // The heading placeholder is half the inner width.
        Box(
            modifier = Modifier
                .height(24.dp)
                .width((LocalConfiguration.current.screenWidthDp.dp - 32.dp) / 2)
                .customBrush((LocalView.current.width - 32) / 2f)
        ) {

        }

        Spacer(modifier = Modifier.height(16.dp))

        // Eight 72x30dp boxes stand in for the subsection chips, with the same 8dp spacing the
        // real chips use.
        FlowRow(
            mainAxisSpacing = 8.dp,
            crossAxisSpacing = 8.dp,
            content = {
                repeat(8) {
                    Box(
                        modifier = Modifier
                            .size(height = 30.dp, width = 72.dp)
                            .customBrush((LocalView.current.width - 72) / 2f)
                    ) {

                    }
                }
            }
        )

        Spacer(modifier = Modifier.height(16.dp))

        // Seven 110x152dp boxes, spaced 16dp apart, fill the next area of the placeholder.
        FlowRow(
            mainAxisSpacing = 16.dp,
            crossAxisSpacing = 16.dp,
            content = {
                repeat(7) {
                    Box(
                        modifier = Modifier
                            .size(height = 152.dp, width = 110.dp)
                            .customBrush((LocalView.current.width - 110) / 2f)
                    ) {

                    }
                }
            }
        )
    }
}

// The banner's HTML description in a TextView, so its spans keep their formatting, in the banner's text colour.
@Composable
private fun BannerHtmlText(text: Spanned, modifier: Modifier, @ColorRes htmlRes: Int) {
    // colorResource is composable, so it is resolved here as an ARGB int that the non-composable
    // update lambda can pass to setTextColor.
    val color = colorResource(htmlRes).toArgb()
    // factory creates the TextView once, and update runs on later recompositions, so a changed
    // description or colour is written into the existing view.
    AndroidView(factory = { TextView(it) }, modifier = modifier, update = { view ->
        view.text = text
        view.setTextColor(color)
    })
}
