/*
 * Renders the collapsed catalog toolbar, which holds an optional basket-setup block, an animated
 * address-approval banner and a two-tab switcher between two kinds of section grid.
 * CollapsedToolbarRender uses the CatalogStates value to pick which pieces appear, and it passes
 * every callback unchanged to the child composables. TabLayoutCatalogGridRender only draws the
 * switcher and reports the tapped tab, so the caller owns the selected state. The banner and the
 * tabs are never visible together, so flipping isShow on the address state animates one out and
 * the other in.
 */
package ru.renrevo.app.ui.catalog.grid.toolbar

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import ru.renrevo.app.R
import ru.renrevo.app.ui.catalog.approve.address.InfoApproveAddressItem
import ru.renrevo.app.ui.catalog.grid.ApproveAddressEvent
import ru.renrevo.app.ui.catalog.grid.ApproveAddressUi
import ru.renrevo.app.ui.catalog.grid.CatalogStates
import ru.renrevo.app.widgets.compose.basketsetupblock.BasketSetupInfoBlock
import ru.renrevo.app.widgets.compose.basketsetupblock.BasketSetupInfoUi
import ru.renrevo.common.ui.core.backgroundColor
import ru.renrevo.common.ui.core.subBackgroundColor

@Composable
fun CollapsedToolbarRender(
    basketSetupInfoUi: BasketSetupInfoUi?,
    uiStateApproveAddress: ApproveAddressUi,
    catalogStates: CatalogStates,
    onClickBasketInfo: () -> Unit,
    clickInfoIconBasketSetup: () -> Unit,
    showDialogBlockBasket: () -> Unit,
    onActionApproveAddress: (ApproveAddressEvent) -> Unit,
    onClickTab: (CatalogStates.Sections) -> Unit
) {
    val isMainSectionsGrid = catalogStates is CatalogStates.Sections
    // For any other CatalogStates value the function emits nothing at all.
    if (isMainSectionsGrid || catalogStates is CatalogStates.SubSectionsWithProductList) {
        Column(
            Modifier.fillMaxWidth().padding(start = 16.dp, end = 16.dp, bottom = 8.dp)
        ) {
            // A null basketSetupInfoUi skips the block entirely, and no space is reserved for it.
            if (basketSetupInfoUi != null) {
                BasketSetupInfoBlock(
                    modifier = Modifier.padding(top = 4.dp, bottom = 8.dp),
                    state = basketSetupInfoUi,
                    onClickBasketInfo = onClickBasketInfo,
                    clickInfoIconBasketSetup = clickInfoIconBasketSetup,
                    showDialogBlockBasket = showDialogBlockBasket
                )
            }
            // The spacer sits inside the animated content, so the 8 dp gap appears and disappears
            // together with the banner instead of staying behind as empty space.
            AnimatedVisibility(
                visible = uiStateApproveAddress.isShow,
                content = {
                    Spacer(Modifier.height(8.dp))
                    InfoApproveAddressItem(
                        uiStateApproveAddress,
                        onActionApproveAddress
                    )
                }
            )
            // Tabs are only shown for the main sections grid while no address approval is displayed
            AnimatedVisibility(
                visible = !uiStateApproveAddress.isShow && isMainSectionsGrid == true,
                content = {
                    Spacer(Modifier.height(8.dp))
                    (catalogStates as? CatalogStates.Sections)
                        ?.let { TabLayoutCatalogGridRender(it, onClickTab) }
                }
            )
        }
    }
}

/**
 * Draws a rounded container split into two equal halves and highlights whichever half matches the
 * runtime type of selectedTab.
 */
@Composable
private fun TabLayoutCatalogGridRender(
    selectedTab: CatalogStates.Sections,
    onClickTab: (CatalogStates.Sections) -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .background(
                subBackgroundColor(),
                shape = RoundedCornerShape(12.dp)
            )
            .padding(2.dp)
    ) {
        // The width comes from the screen width rather than the measured parent, minus the parent
        // Column's 16 dp start and end padding. For example, a 360 dp screen gives 328 dp, and
        // after the container's 2 dp padding on each side each half is (328 − 4) / 2 = 162 dp.
        val width = LocalConfiguration.current.screenWidthDp.dp - 32.dp
        // The left half relies on Box's default top-start alignment. clip comes after background
        // but before clickable, so the press ripple is bounded by the rounded shape. A selected
        // half gets backgroundColor against the container's subBackgroundColor.
        Box(
            modifier = Modifier
                .width((width - 4.dp) / 2)
                .fillMaxHeight()
                .background(
                    color = if (selectedTab is CatalogStates.MyasnovSections)
                        backgroundColor() else subBackgroundColor(),
                    shape = RoundedCornerShape(12.dp)
                )
                .clip(RoundedCornerShape(12.dp))
                .clickable {
                    // A fresh instance is created on every tap, and tapping the tab that is
                    // already selected still calls onClickTab.
                    onClickTab(CatalogStates.MyasnovSections())
                }
        ) {
            Image(
                painter = painterResource(
                    if (selectedTab is CatalogStates.MyasnovSections) {
                        R.drawable.icon_myasnov_blue
                    } else {
                        R.drawable.icon_myasnov
                    }
                ),
                contentDescription = null,
                contentScale = ContentScale.Inside,
                modifier = Modifier.align(Alignment.Center)
            )
        }
        // CenterEnd alignment places this half flush right, so both halves sit side by side inside
        // the Box without a Row.
        Box(
            modifier = Modifier
                .width((width - 4.dp) / 2)
                .fillMaxHeight()
                .background(
                    color = if (selectedTab is CatalogStates.OtdohniSections)
                        backgroundColor() else subBackgroundColor(),
                    shape = RoundedCornerShape(12.dp)
                )
                .align(Alignment.CenterEnd)
                .clip(RoundedCornerShape(12.dp))
                .clickable {
                    onClickTab(CatalogStates.OtdohniSections())
                }
        ) {
            // The drawable names are reversed compared with the first tab: the plain name is the
            // selected icon and the "_normal" one is the unselected icon.
            Image(
                painter = painterResource(
                    if (selectedTab is CatalogStates.OtdohniSections) {
                        R.drawable.icon_otdohni
                    } else {
                        R.drawable.icon_otdohni_normal
                    }
                ),
                contentDescription = null,
                contentScale = ContentScale.Inside,
                modifier = Modifier.align(Alignment.Center)
            )
        }
    }
}
