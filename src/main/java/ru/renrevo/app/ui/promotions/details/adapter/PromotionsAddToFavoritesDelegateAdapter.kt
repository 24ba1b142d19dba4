/*
 * Draws the favorites-status row of a promotion details list in a Compose host view. Each bind
 * sets new Compose content that keeps a local copy of the item's status. That copy starts from
 * item.inFavorites and is refreshed from item.updateListFlow. Each non-null status is written both
 * to the local state, which redraws the row, and back to the item, so a later bind starts from the
 * last known value. The status picks a loading spinner or a rounded button, and a tap on the
 * button goes to the optional PromotionDetailsActions.
 */
package ru.renrevo.app.ui.promotions.details.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.adapter.ViewBindingDelegate
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.ui.binding.ComposeHostBinding as CatalogGridAllRecommendationBinding
import kotlinx.coroutines.flow.collectLatest
import res.R
import ru.renrevo.common.ui.core.AppTheme
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.common.ui.core.subBackgroundColor
import ru.renrevo.core.model.promotion.PromotionFavoritesStatus

/**
 * Nullable: when no actions object is given, taps on the button are silently dropped by the safe
 * calls below.
 */
class PromotionsAddToFavoritesDelegateAdapter(
    private val addToFavoritesPromotionDetails: PromotionDetailsActions?,
) : ViewBindingDelegate<PromotionFavoritesViewItem>() {

    override fun isForViewType(
        items: List<*>,
        position: Int
    ): Boolean {
        // Claims a position only for PromotionFavoritesViewItem instances. The position must be a
        // valid index into items, or the lookup throws.
        return items[position] is PromotionFavoritesViewItem
    }

    /**
     * Inflated without attaching to parent, since the RecyclerView adds the view itself.
     */
    override fun createBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup
    ) = CatalogGridAllRecommendationBinding.inflate(layoutInflater, parent, false)

    /**
     * Runs on every bind. The safe cast skips isFullSpan when the layout manager is not staggered;
     * otherwise the row spans all columns.
     */
    override fun bind(
        item: PromotionFavoritesViewItem,
        holder: BindingHolder
    ) {
        (holder.containerView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan = true
        // setContent replaces any composition a previously bound item left in this recycled view.
        CatalogGridAllRecommendationBinding.bind(holder.containerView).composeView.setContent {
            // Keyed on item: a different item instance resets the state to its inFavorites, while
            // recompositions for the same item keep the collected value.
            var inFavorites by remember(item) { mutableStateOf(item.inFavorites) }
            // Keyed on the item, so it collects once per bound item. collectLatest drops work for a
            // value as soon as a newer one arrives.
            LaunchedEffect(item) {
                item.updateListFlow.collectLatest {
                    // Null emissions are ignored, so the row keeps showing the current status.
                    if (it != null) {
                        inFavorites = it
                        // Write-back means a rebind of the same item object, e.g. after scrolling
                        // away, starts from IN_FAVORITES if that was the last emission, not the
                        // original value.
                        item.inFavorites = it
                    }
                }
            }
            AppTheme {
                // Any status other than the three listed draws nothing.
                when (inFavorites) {
                    // Fixed 220x40 dp area with a centred spinner and no click handler, so taps
                    // during loading are not forwarded.
                    PromotionFavoritesStatus.LOADING -> {
                        Row(
                            modifier = Modifier
                                .padding(start = 16.dp)
                                .width(220.dp)
                                .height(40.dp),
                            horizontalArrangement = Arrangement.Center,
                        ) {
                            CircularProgressIndicator(
                                modifier = Modifier
                                    .size(40.dp)
                                    .padding(8.dp)
                            )
                        }
                    }
                    PromotionFavoritesStatus.IN_FAVORITES -> {
                        // Modifier order matters: clip comes before background and clickable so
                        // the ripple stays inside the rounded corners, and the padding after
                        // clickable keeps the inner spacing within the touch area.
                        Row(
                            modifier = Modifier
                                .padding(start = 16.dp)
                                .height(40.dp)
                                .clip(RoundedCornerShape(12.dp))
                                .background(
                                    color = subBackgroundColor(),
                                    shape = RoundedCornerShape(12.dp),
                                )
                                .clickable {
                                    // The tap does not change the status here. The row only
                                    // changes when updateListFlow emits.
                                    addToFavoritesPromotionDetails?.onFavoritesClick()
                                }
                                .padding(horizontal = 16.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // Decorative icon with no content description; the text beside it
                            // carries the meaning.
                            Image(
                                painter = painterResource(
                                    id = R.drawable.ic_in_favorites,
                                ),
                                contentDescription = null
                            )
                            Spacer(modifier = Modifier.width(8.dp))
                            // Highlighted style marks the in-favorites state; the not-in-favorites
                            // label uses the regular style.
                            Text(
                                text = stringResource(R.string.promotion_in_favorites),
                                maxLines = 1,
                                style = TextSize.Highlighted(14.sp).getStyleText(),
                            )
                        }
                    }
                    // Same shape, padding and click handling as the IN_FAVORITES row; only the
                    // icon, label and text style differ.
                    PromotionFavoritesStatus.NOT_IN_FAVORITES -> {

                        Row(
                            modifier = Modifier
                                .padding(start = 16.dp)
                                .height(40.dp)
                                .clip(RoundedCornerShape(12.dp))
                                .background(
                                    color = subBackgroundColor(),
                                    shape = RoundedCornerShape(12.dp),
                                )
                                .clickable {
                                    // Both states call the same onFavoritesClick, so the callback
                                    // itself is not told which state was tapped.
                                    addToFavoritesPromotionDetails?.onFavoritesClick()
                                }
                                .padding(horizontal = 16.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Image(
                                painter = painterResource(
                                    id = R.drawable.ic_add_to_favorites,
                                ),
                                contentDescription = null
                            )
                            Spacer(modifier = Modifier.width(8.dp))
                            Text(
                                text = stringResource(R.string.promotion_add_to_favorites),
                                maxLines = 1,
                                style = TextSize.Regular(14.sp).getStyleText(),
                            )
                        }
                    }
                    else -> {}
                }
            }
        }
    }
}
