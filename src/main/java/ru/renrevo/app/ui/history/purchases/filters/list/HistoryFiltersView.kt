/*
 * Renders a filter panel for history screens and picks a purchases layout or a ratings layout from
 * the runtime type of filters.value. Both layouts start with a date period row and a block of
 * three brand checkboxes. The purchases layout adds collapsible shop and transaction-type radio
 * lists built from listHistory. Selections and expand flags live in MutableState objects owned by
 * the caller, and every tap is reported through the click callbacks. Each row also keeps a local
 * checked flag keyed on that caller state, so a tap shows at once and the flag resets whenever the
 * caller's state changes.
 */
package ru.renrevo.app.ui.history.purchases.filters.list

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ru.renrevo.app.data.service.DateFormatter
import ru.renrevo.app.domain.model.BrandUIO
import ru.renrevo.common.extensions.noRippleClickable
import ru.renrevo.common.ui.core.AppTextStyles
import ru.renrevo.common.ui.core.primaryColor
import ru.renrevo.common.ui.core.borderColor
import ru.renrevo.common.ui.core.subBackgroundColor
import ru.renrevo.common.ui.core.textStyle
import ru.renrevo.core.model.filter.BaseFilters
import ru.renrevo.core.model.filter.BrandsFilters
import ru.renrevo.core.model.filter.DateRange
import ru.renrevo.core.model.filter.HistoryFilterShop
import ru.renrevo.core.model.filter.HistoryFilters
import ru.renrevo.core.model.filter.PurchasesFilters
import ru.renrevo.core.model.filter.RatingsFilters
import ru.renrevo.core.model.shop.Brand

/**
 * Entry point that passes the caller's shared states down to one of two layouts. Only the
 * purchases layout uses listHistory, the selections, the expand flags, clickTransaction and
 * clickShop. The ratings layout ignores them.
 */
@Composable
fun HistoryFiltersView(
    modifier: Modifier = Modifier,
    filters: MutableState<BaseFilters>,
    formattingService: DateFormatter,
    listHistory: HistoryFilters?,
    selectedTransaction: MutableState<String?>,
    selectedShop: MutableState<HistoryFilterShop?>,
    showAllTransaction: MutableState<Boolean>,
    showAllShops: MutableState<Boolean>,
    clickTransaction: (String, Boolean) -> Unit,
    clickShop: (HistoryFilterShop, Boolean) -> Unit,
    clickField: (ClickFilterHistory) -> Unit,
    clickBrand: (Brand) -> Unit,
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp, bottom = 48.dp),
    ) {
        // Reading filters.value here makes the choice recompose when the caller assigns a filters
        // object of another subtype. Any BaseFilters subtype other than these two leaves the Box
        // empty, though its padding still applies.
        when(filters.value) {
            is PurchasesFilters -> History2FiltersView(
                filters = filters,
                listHistory = listHistory,
                selectedTransaction = selectedTransaction,
                showAllTransaction = showAllTransaction,
                showAllShops = showAllShops,
                selectedShop = selectedShop,
                formattingService = formattingService,
                clickTransaction = clickTransaction,
                clickShop = clickShop,
                clickField = clickField,
                clickBrand = clickBrand,
            )
            is RatingsFilters -> RatingsFiltersView(
                filters = filters,
                formattingService = formattingService,
                clickField = clickField,
                clickBrand = clickBrand,
            )
            else -> {}
        }

    }
}

/**
 * Builds one LazyColumn in a fixed order: period, brands, shops, transaction types. A list section
 * appears only when listHistory and that list are non-null. An empty list still gets its tappable
 * header.
 */
@Composable
private fun History2FiltersView(
    filters: MutableState<BaseFilters>,
    listHistory: HistoryFilters?,
    selectedTransaction: MutableState<String?>,
    showAllTransaction: MutableState<Boolean>,
    showAllShops: MutableState<Boolean>,
    selectedShop: MutableState<HistoryFilterShop?>,
    formattingService: DateFormatter,
    clickTransaction: (String, Boolean) -> Unit,
    clickShop: (HistoryFilterShop, Boolean) -> Unit,
    clickField: (ClickFilterHistory) -> Unit,
    clickBrand: (Brand) -> Unit,
) {
    // Hoisted state keeps the scroll position across recompositions, such as when a section header
    // expands or collapses its rows.
    val lazyState = rememberLazyListState()

    LazyColumn(
        modifier = Modifier
            .fillMaxWidth(),
        state = lazyState,
    ) {
        item {
            // The cast relies on HistoryFiltersView choosing this view only while filters.value is
            // a PurchasesFilters. Any other type here would throw ClassCastException.
            PeriodItemHistoryFilter(
                (filters.value as PurchasesFilters).range,
                formattingService,
                clickField,
            )
        }
        item {
            // This view is shown only for purchases filters, whose brands it lists.
            BrandItemHistoryFilter(
                (filters.value as PurchasesFilters).brands,
                clickBrand,
            )
        }

        // The whole shop section, header included, is skipped when listHistory or its shops list
        // is null.
        listHistory?.shops?.let { shops ->
            run {
                // Shops are ordered by address. A selected shop found by equality is then lifted to
                // index 0, so with shops B, A, C and C selected the order becomes C, A, B. A
                // selected shop missing from the list is not added.
                val shopsSorted: MutableList<HistoryFilterShop> = shops.sortedBy { it.address }.toMutableList()
                // the selected shop is moved to the top of the list
                selectedShop.value?.let { shop ->
                    if (shopsSorted.contains(shop)) {
                        // remove drops only the first element equal to the selected shop, so if
                        // the list holds duplicates, just one copy is lifted to the top.
                        shopsSorted.remove(shop)
                        shopsSorted.add(0, shop)
                    }
                }

                item {
                    // Tapping the header flips showAllShops. Its starting value comes from the
                    // caller, so the section may open either collapsed or expanded.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .noRippleClickable { showAllShops.value = !showAllShops.value },
                    ) {
                        TitleFieldFilterHistory("Магазины")
                    }
                }

                // An item is emitted for every shop even while collapsed; each one then composes
                // nothing. Collapsing therefore hides the rows without changing the item count.
                // The index is unused.
                itemsIndexed(shopsSorted) { _, shop ->
                    if (showAllShops.value) {
                        ShopHistoryItemView(shop, selectedShop, clickShop)
                    }
                }
            }
        }

        listHistory?.transactionTypes?.let { transactions ->
            run {
                // Transaction types are ordered by natural String order, which is case-sensitive:
                // "b", "A", "C" becomes "A", "C", "b". The selected type is then lifted to the
                // front, as with shops, and only if it is present.
                val transactionListSorted = transactions.sortedBy { it }.toMutableList()
                // the selected transaction is moved to the top of the list
                selectedTransaction.value?.let {
                    if (transactionListSorted.contains(it)) {
                        transactionListSorted.remove(it)
                        transactionListSorted.add(0, it)
                    }
                }

                // Works like the shop header, but toggles showAllTransaction.
                item {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .noRippleClickable { showAllTransaction.value = !showAllTransaction.value },
                    ) {
                        TitleFieldFilterHistory("Операции")
                    }
                }

                // As with shops, hidden rows still exist as empty items.
                itemsIndexed(transactionListSorted) { _, transaction ->
                    if (showAllTransaction.value) {
                        TransactionItemView(transaction, selectedTransaction, clickTransaction)
                    }
                }
            }
        }
    }

}

@Composable
internal fun ShopHistoryItemView(
    shop: HistoryFilterShop,
    selectedShop: MutableState<HistoryFilterShop?>,
    clickTransaction: (HistoryFilterShop, Boolean) -> Unit,
) {
    // The key makes the local flag start as whether this shop equals the current selection, and
    // rebuild whenever the selection object changes, discarding any local toggle. Example: with A
    // selected, A's row starts checked. After the caller sets B, A's flag is rebuilt as false.
    var isCheck by remember(selectedShop.value) { mutableStateOf(selectedShop.value == shop) }

    Column {
        Row(
            modifier = Modifier
                .noRippleClickable {
                    // The row and the radio button run the same toggle and report the new value.
                    // Tapping an already checked shop reports false, so the caller can treat it as
                    // a deselect.
                    isCheck = !isCheck
                    clickTransaction(shop, isCheck)
                }
                .padding(bottom = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            RadioButton(
                selected = isCheck,
                onClick = {
                    isCheck = !isCheck
                    clickTransaction(shop, isCheck)
                },
                modifier = Modifier.size(20.dp),
                colors = RadioButtonDefaults.colors(selectedColor = primaryColor),
            )
            // Padding on an empty Spacer gives a 12dp horizontal gap before the address.
            Spacer(Modifier.padding(end = 12.dp))
            TextFilterHistoryField(shop.address)
        }
        Spacer(Modifier.size(8.dp))
    }
}

@Composable
internal fun TransactionItemView(
    name: String,
    selectedTransaction: MutableState<String?>,
    clickTransaction: (String, Boolean) -> Unit,
) {
    // Same pattern as the shop row, matching by String equality. Example: with selection "x", only
    // the row named "x" starts checked, and tapping it reports ("x", false).
    var isCheck by remember(selectedTransaction.value) { mutableStateOf(selectedTransaction.value == name) }

    Column {
        Row(
            modifier = Modifier
                .noRippleClickable {
                    isCheck = !isCheck
                    clickTransaction(name, isCheck)
                }
                .padding(bottom = 8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            RadioButton(
                selected = isCheck,
                onClick = {
                    isCheck = !isCheck
                    clickTransaction(name, isCheck)
                },
                modifier = Modifier.size(20.dp),
                colors = RadioButtonDefaults.colors(selectedColor = primaryColor),
            )
            // Gap here is 8dp, narrower than the 12dp used in shop rows.
            Spacer(Modifier.padding(end = 8.dp))
            TextFilterHistoryField(name)
        }
        Spacer(Modifier.size(8.dp))
    }
}

/**
 * Ratings layout: only the period row and the brand block, with no shop or transaction lists.
 */
@Composable
private fun RatingsFiltersView(
    filters: MutableState<BaseFilters>,
    formattingService: DateFormatter,
    clickField: (ClickFilterHistory) -> Unit,
    clickBrand: (Brand) -> Unit,
) {
    LazyColumn(
        modifier = Modifier.fillMaxWidth(),
    ) {
        item {
            // Like the purchases cast, this holds only because the dispatcher picks this view
            // while filters.value is a RatingsFilters.
            PeriodItemHistoryFilter(
                (filters.value as RatingsFilters).range,
                formattingService,
                clickField,
            )
        }
        item {
            // This view is shown only for ratings filters, whose brands it lists.
            BrandItemHistoryFilter(
                (filters.value as RatingsFilters).brands,
                clickBrand,
            )
        }
    }
}

@Composable
internal fun BrandItemHistoryFilter(
    brands: BrandsFilters,
    clickBrand: (Brand) -> Unit,
) {
    // Used to resolve the string resources held in BrandUIO titles.
    val context = LocalContext.current

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 24.dp),
    ) {
        TitleFieldFilterHistory("Бренды")

        // Each checkbox flag mirrors its filter's active value and is rebuilt when that value
        // changes. Example: with active false, the box starts unchecked, and a tap shows it
        // checked at once. If the caller later sets active to true, the key changes and the flag
        // is recreated as true, so both stay in step.
        var isCheckMiasnovFilter by remember(brands.miasnovFilter.active) {
            mutableStateOf(brands.miasnovFilter.active)
        }
        var isCheckOtdohniFilter by remember(brands.otdohniFilter.active) {
            mutableStateOf(brands.otdohniFilter.active)
        }
        var isCheckKpiFilter by remember(brands.kpiFilter.active) {
            mutableStateOf(brands.kpiFilter.active)
        }

        Row(
            modifier = Modifier.noRippleClickable {
                // The callback runs before the local flip. The row and the checkbox do the same
                // thing, and onCheckedChange ignores the value Checkbox passes, flipping the local
                // flag instead.
                clickBrand(Brand.MIASNOV)
                isCheckMiasnovFilter = !isCheckMiasnovFilter
            },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Checkbox(
                checked = isCheckMiasnovFilter,
                onCheckedChange = {
                    clickBrand(Brand.MIASNOV)
                    isCheckMiasnovFilter = !isCheckMiasnovFilter
                },
                modifier = Modifier.size(20.dp),
                colors = CheckboxDefaults.colors(checkedColor = primaryColor),
            )
            Spacer(Modifier.size(12.dp))
            Text(text = context.getString(BrandUIO.MIASNOV.title))
        }
        Spacer(Modifier.size(8.dp))

        Row(
            modifier = Modifier.noRippleClickable {
                clickBrand(Brand.OTDOHNI)
                isCheckOtdohniFilter = !isCheckOtdohniFilter
            },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Checkbox(
                checked = isCheckOtdohniFilter,
                onCheckedChange = {
                    clickBrand(Brand.OTDOHNI)
                    isCheckOtdohniFilter = !isCheckOtdohniFilter
                },
                modifier = Modifier.size(20.dp),
                colors = CheckboxDefaults.colors(checkedColor = primaryColor),
            )
            Spacer(Modifier.size(12.dp))
            Text(text = context.getString(BrandUIO.OTDOHNI.title))
        }
        Spacer(Modifier.size(8.dp))

        Row(
            modifier = Modifier.noRippleClickable {
                // Brand.KP is paired with the kpiFilter flag and the BrandUIO.KP title.
                clickBrand(Brand.KP)
                isCheckKpiFilter = !isCheckKpiFilter
            },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Checkbox(
                checked = isCheckKpiFilter,
                onCheckedChange = {
                    clickBrand(Brand.KP)
                    isCheckKpiFilter = !isCheckKpiFilter
                },
                modifier = Modifier.size(20.dp),
                colors = CheckboxDefaults.colors(checkedColor = primaryColor),
            )
            Spacer(Modifier.size(12.dp))
            Text(text = context.getString(BrandUIO.KP.title))
        }
    }
}

@Composable
internal fun PeriodItemHistoryFilter(
    range: DateRange?,
    formattingService: DateFormatter,
    clickField: (ClickFilterHistory) -> Unit,
) {
    // Both labels turn to their short forms as soon as either end of the range is set. Example:
    // from set and to null gives "C" with a date, and "По" alone with no date. A null range, or
    // one with both ends null, gives "Начало" and "Окончание".
    val startLabel by remember(range?.to, range?.from) {
        mutableStateOf(if (range?.to == null && range?.from == null) "Начало" else "C")
    }
    val endLabel by remember(range?.from, range?.to) {
        mutableStateOf(if (range?.from == null && range?.to == null) "Окончание" else "По")
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 24.dp),
    ) {
        Spacer(Modifier.size(8.dp))
        TitleFieldFilterHistory("Период")
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Each box has weight 1f, so the two boxes split the width left after the 8dp spacer
            // equally. Tapping a box only reports which end was chosen; opening any picker is up
            // to the caller.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .border(1.dp, borderColor(), RoundedCornerShape(16.dp))
                    .background(subBackgroundColor(), RoundedCornerShape(16.dp))
                    .noRippleClickable { clickField(ClickFilterHistory.START_DATE) },
            ) {
                Row(
                    modifier = Modifier.wrapContentWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = startLabel,
                        modifier = Modifier.padding(start = 16.dp, top = 12.dp, bottom = 12.dp),
                        style = textStyle(AppTextStyles.BodyLarge(16.sp)),
                    )
                    // The formatted start date is appended only when range.from is non-null;
                    // otherwise the label stands alone.
                    range?.from?.let {
                        Spacer(Modifier.size(8.dp))
                        TextFilterHistoryField(formattingService.formatShortDate(it))
                    }
                }
            }

            Spacer(Modifier.size(8.dp))

            Box(
                modifier = Modifier
                    .weight(1f)
                    .border(1.dp, borderColor(), RoundedCornerShape(16.dp))
                    .background(subBackgroundColor(), RoundedCornerShape(16.dp))
                    .clip(RoundedCornerShape(16.dp))
                    .noRippleClickable { clickField(ClickFilterHistory.END_DATE) },
            ) {
                Row(
                    modifier = Modifier.wrapContentWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = endLabel,
                        modifier = Modifier.padding(start = 16.dp, top = 12.dp, bottom = 12.dp),
                        style = textStyle(AppTextStyles.BodyLarge(16.sp)),
                    )
                    // The end date is shown the same way, from range.to.
                    range?.to?.let {
                        Spacer(Modifier.size(8.dp))
                        TextFilterHistoryField(formattingService.formatShortDate(it))
                    }
                }
            }
        }
    }
}

@Composable
internal fun TitleFieldFilterHistory(head: String) {
    // Section heading with 8dp of space below it, used for the period, brand, shop and transaction
    // sections.
    Text(
        text = head,
        modifier = Modifier.padding(bottom = 8.dp),
        style = textStyle(AppTextStyles.TitleMedium(16.sp)),
    )
}

@Composable
private fun TextFilterHistoryField(text: String) {
    // Capped at one line with an ellipsis, so long shop addresses or type names are cut off rather
    // than wrapped.
    Text(
        text = text,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = textStyle(AppTextStyles.Body(14.sp)),
    )
}
