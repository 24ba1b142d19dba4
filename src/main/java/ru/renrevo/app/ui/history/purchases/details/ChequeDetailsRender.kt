/*
 * Builds the cheque details screen from a UI state. When the state carries an order, a lazy list
 * shows these sections in order: shop information with a map, the purchased positions, a price and
 * discount breakdown, bonus transactions and total weight, with a divider item between
 * neighbouring sections. Loading and error states show their own views, and any other state draws
 * nothing. Two remembered expansion flags are passed to the expandable sections, and the caller's
 * click callback is handed to the positions section.
 */
package ru.renrevo.app.ui.history.purchases.details

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.order.delivery.InformationAboutOrderData
import app.res.AppResources.MainResourceIds
import order.BasketItemData
import ru.renrevo.app.data.service.MapUrlBuilder
import ru.renrevo.app.ui.common.composecomponents.informationaboutorder.components.InformationAboutOrder
import ru.renrevo.app.ui.history.purchases.details.components.PriceDetails
import ru.renrevo.app.ui.history.purchases.details.components.StructureOrder
import ru.renrevo.app.ui.order.details.components.KglInfoRender
import ru.renrevo.app.ui.order.details.components.WeightDetails
import ru.renrevo.app.utils.compose.toImageUrl
import ru.renrevo.common.ui.ThemeManager
import ru.renrevo.common.ui.UiState
import ru.renrevo.common.ui.basecompose.func.ErrorView
import ru.renrevo.common.ui.basecompose.func.showLoadingIndicator
import ru.renrevo.common.ui.core.borderColor
import ru.renrevo.common.ui.core.subBackgroundColor
import ru.renrevo.core.model.basket.KglInfo
import ru.renrevo.core.model.cheque.DiscountDetails

@Composable
fun ChequeDetailsRender(chequeState: UiState, basketItemClick: (String) -> Unit) {
    // Only the ChequeDetailsPreferencesAction branch reads an order. The else branch makes unknown
    // states render as an empty screen rather than failing.
    when (chequeState) {
        is ChequeDetailsPreferencesAction -> {
            // The price breakdown starts collapsed and the order information starts expanded.
            // Because the flags are remembered in this branch, they survive recomposition but
            // reset once a loading or error state removes this branch from composition.
            val expandedPriceDetails = remember { mutableStateOf(false) }
            val expandedInformationAboutOrder = remember { mutableStateOf(true) }
            val item = chequeState.order
            // The bottom padding depends on the positions. If any position has a non-null action,
            // the list reserves 96dp at the end, otherwise 16dp. For example, three positions with
            // one action give 96dp.
            LazyColumn(
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(
                    start = 0.dp,
                    top = 24.dp,
                    end = 0.dp,
                    bottom = if (item.check.positions.any { it.action != null }) 96.dp else 16.dp
                )
            ) {

                item {
                    InformationAboutOrder(
                        modifier = Modifier
                            .padding(horizontal = 16.dp)
                            .background(
                                color = subBackgroundColor(),
                                shape = RoundedCornerShape(12.dp)
                            ),
                        isExpandable = true,
                        expanded = expandedInformationAboutOrder,
                        informationAboutOrderData = InformationAboutOrderData(
                            item.displayDate,
                            fullAddress = item.check.shop.address,
                            deliveryScreenMapURL = MapUrlBuilder.buildMapUrl(
                                item.check.shop.coords,
                                ThemeManager.isDarkTheme(LocalContext.current)
                            ),
                        ),
                    )
                }
                // renderListChequeDetails is a lambda with a LazyListScope receiver, so calling it
                // here inside the LazyColumn builder adds one divider item at this point in the
                // list.
                renderListChequeDetails()

                item {
                    StructureOrder(
                        differenceWarning = null,
                        basketItems = item.check.positions.map {
                            // Each cheque position becomes a basket row. Missing resized images
                            // become an empty list before URL conversion. Both discount fields
                            // take summary, and both totalPrice and priceWithoutActions take
                            // summaryPrice. The order-fulfilment fields are left null.
                            BasketItemData(
                                url = (it.product.imagesResized ?: emptyList()).toImageUrl(),
                                name = it.product.name,
                                id = it.product.id,
                                price = it.productPrice,
                                priceDiscount = it.summary,
                                count = it.quantity,
                                haveActions = it.action != null,
                                totalPrice = it.summaryPrice,
                                totalDiscountPrice = it.summary,
                                isCompletion = null,
                                isConfirmed = null,
                                completionCount = null,
                                confirmedCount = null,
                                orderedCount = null,
                                isSlicing = null,
                                slicingCost = null,
                                priceWithoutActions = it.summaryPrice,
                                active = it.product.active
                            )
                        },
                        itemClick = basketItemClick
                    )
                }
                renderListChequeDetails()

                item {
                    // The detail rows are rebuilt from scratch each time this item composes, so
                    // the rows are never duplicated.
                    val listDiscountDetails = mutableListOf<DiscountDetails>()
                    val bonus = item.check.kglAdd
                    val discount = item.check.discount
                    // The bonus and discount rows are added together, and only when the discount
                    // is positive. With a discount of 0, PriceDetails receives an empty list while
                    // still getting the zero total. The bonus row shows kglAdd.
                    if (discount > 0) {
                        listDiscountDetails.add(
                            DiscountDetails(
                                title = "${stringResource(MainResourceIds.bonusLabel)}:",
                                value = bonus
                            )
                        )
                        listDiscountDetails.add(
                            DiscountDetails(
                                title = "${stringResource(MainResourceIds.discountLabel)}:",
                                value = discount
                            )
                        )
                    }
                    PriceDetails(
                        isAdditionalOrder = false,
                        totalDiscountPrice = discount,
                        discountDetails = listDiscountDetails,
                        expanded = expandedPriceDetails
                    )
                }

                renderListChequeDetails()

                item {
                    // The title follows the sign of kglAdd. Zero or more uses the accrued title,
                    // and a negative value such as -50 uses the written-off title. The same kglAdd
                    // is passed as the total.
                    KglInfoRender(titleRes = if (item.check.kglAdd >= 0) MainResourceIds.kglAccruedTitle else MainResourceIds.kglWrittenOffTitle,
                        totalKgl = item.check.kglAdd,
                        kglInfo = item.check.transactions.map {
                            // Each transaction maps its comment to info and its kglCnt to kglAdd,
                            // keeping its type.
                            KglInfo(
                                info = it.comment,
                                kglAdd = it.kglCnt,
                                type = it.type
                            )
                        })
                }
                renderListChequeDetails()

                // Weight is the last section, so no divider follows it.
                item { WeightDetails(totalWeight = item.check.totalWeight) }

            }
        }

        is UiState.LoadingState -> {
            // The loading indicator replaces the whole list while the cheque is loading.
            showLoadingIndicator()
        }

        is UiState.ErrorState -> {
            // The failure carried by the error state is shown in place of the list.
            ErrorView(chequeState.failure)
        }

        else -> {}
    }
}

// Separator item placed between the sections of the cheque
private val renderListChequeDetails: LazyListScope.() -> Unit = {
    item {
        // The divider is inset 16dp from both sides with 8dp above and below, and it takes the
        // theme's border colour.
        Divider(
            modifier = Modifier
                .padding(horizontal = 16.dp, vertical = 8.dp)
                .fillMaxWidth(),
            color = borderColor()
        )
    }
}
