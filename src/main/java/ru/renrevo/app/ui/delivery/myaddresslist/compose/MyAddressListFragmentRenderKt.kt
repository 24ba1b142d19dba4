/*
 * Shows the user's saved delivery addresses in a Compose screen, with a region selector, a centred
 * add-address button and pull-to-refresh. MyAddressListFragmentRender asks the view model for data
 * and collects its address state and region name as Compose State. It passes plain values on to
 * renderAddressList, which builds the scaffold, and the list rows come from addAddressItems
 * according to the AddressListState variant. User actions leave through callbacks: a null address
 * means add, and a non-null address means open that address.
 */
package ru.renrevo.app.ui.delivery.myaddresslist.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.FabPosition
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.google.accompanist.swiperefresh.SwipeRefresh
import com.google.accompanist.swiperefresh.rememberSwipeRefreshState
import app.res.DrawableIds
import app.res.MainResourceIds
import ru.renrevo.app.ui.delivery.myaddresslist.AddressListState
import ru.renrevo.app.ui.delivery.myaddresslist.MyAddressListViewModel
import ru.renrevo.common.ui.basecompose.func.ActionButtonStates
import ru.renrevo.common.ui.basecompose.func.ActionButtonWithStates
import ru.renrevo.common.ui.basecompose.func.showLoadingIndicator
import ru.renrevo.common.ui.basecompose.func.TopBarRenreVo
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.common.ui.core.mainTextColor
import ru.renrevo.common.ui.core.subBackgroundColor
import ru.renrevo.core.model.user.UserAddress

@Composable
fun MyAddressListFragmentRender(
    viewModel: MyAddressListViewModel,
    onBackPressed: () -> Unit,
    changeOrAddMyAddress: (UserAddress?) -> Unit,
    onSelectRegion: () -> Unit,
) {
    // The Unit key runs this request once, when the composable enters composition; it does not run
    // again on recomposition.
    LaunchedEffect(Unit) { viewModel.requestData() }
    // collectAsState without an initial value reads the current value of the state flow, so the
    // first frame already has a state.
    val addressListState = viewModel.state.collectAsState()
    // The region name shows as null until the flow emits for the first time.
    val regionName = viewModel.getRegionName().collectAsState(initial = null)
    // The two State objects are read here, so a new address state or region name recomposes this
    // call with fresh values.
    renderAddressList(
        state = unwrapAddressState(addressListState),
        regionName = unwrapRegionName(regionName),
        changeOrAddMyAddress = changeOrAddMyAddress,
        onBackPressed = onBackPressed,
        onSelectRegion = onSelectRegion,
        onRefresh = { viewModel.requestData() }
    )
}

/**
 * Stateless rendering takes plain values and callbacks, so it can be shown without a view model.
 */
@Composable
fun renderAddressList(
    state: AddressListState?,
    regionName: String?,
    changeOrAddMyAddress: (UserAddress?) -> Unit,
    onBackPressed: () -> Unit,
    onSelectRegion: () -> Unit,
    onRefresh: () -> Unit,
) {
    Scaffold(
        topBar = {
            TopBarRenreVo(
                title = stringResource(MainResourceIds.addressListTitle),
                backVisible = true,
                onClickBack = onBackPressed
            )
        },
        floatingActionButton = {
            ActionButtonWithStates(
                text = stringResource(MainResourceIds.addAddressButtonTitle),
                onClick = { changeOrAddMyAddress(null) },
                state = ActionButtonStates.Enabled,
            )
        },
        floatingActionButtonPosition = FabPosition.Center,
    ) { paddings ->
        val swipeState = rememberSwipeRefreshState(false)
        // A pull calls onRefresh. swipeState is remembered as not refreshing and nothing here sets
        // it to true.
        SwipeRefresh(
            state = swipeState,
            onRefresh = { onRefresh() },
        ) {

            Column {
                // The loading indicator sits above the list and does not replace it, so the region
                // row stays visible while loading.
                if (state == AddressListState.Loading) {
                    showLoadingIndicator()
                }

                // Scaffold paddings come first, then 16dp on every side, then another 48dp at the
                // bottom, so the bottom inset totals 64dp plus the scaffold's own.
                LazyColumn(
                    modifier = Modifier
                        .padding(paddings)
                        .padding(16.dp)
                        .padding(bottom = 48.dp)
                ) {
                    // Region selector is always shown above the address list
                    item {
                        RegionLabelRender(regionName, onSelectRegion)
                    }
                    // Rows are appended after the region item, so the region row is always the
                    // first item.
                    addAddressItems(
                        state = state,
                        changeOrAddMyAddress = changeOrAddMyAddress,
                    )
                }
            }
        }
    }
}

fun LazyListScope.addAddressItems(
    state: AddressListState?,
    changeOrAddMyAddress: (UserAddress?) -> Unit,
) {
    // A null state or any unlisted variant falls to the else branch and adds no rows.
    when (state) {
        is AddressListState.Success -> {
            val items = state.addresses
            // A Success with a null or empty list shows a single text row instead of addresses.
            if (items.isNullOrEmpty()) {
                item {
                    Text(
                        text = "Error1",
                        style = getStyleText(TextSize.TextSizeP(16.sp)).copy(
                            color = mainTextColor()
                        )
                    )
                }
            } else {
                // The 12dp spacer separates the region row from the first address card.
                item {
                    Spacer(
                        modifier = Modifier
                            .height(12.dp)
                            .fillMaxWidth()
                    )
                }
                // A constant null content type puts every address row in the same reuse group.
                items(
                    items = items,
                    contentType = { null }
                ) { item ->
                    val addressSpacer = 12f
                    // Modifier order matters here. The bottom padding comes before background, so
                    // the 12dp gap lies outside the card. clip comes before clickable, so the
                    // ripple keeps the rounded corners. The 16dp padding comes last, so the whole
                    // card, padding included, takes the tap.
                    Row(
                        modifier = Modifier
                            .padding(bottom = addressSpacer.dp)
                            .fillMaxWidth()
                            .background(
                                color = subBackgroundColor(),
                                shape = RoundedCornerShape(addressSpacer.dp)
                            )
                            .clip(RoundedCornerShape(addressSpacer.dp))
                            .clickable {
                                // Passing the tapped address, never null, tells the caller to edit
                                // it rather than add one.
                                changeOrAddMyAddress(item)
                            }
                            .padding(16.dp),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Shows the title, otherwise fullAddress, otherwise an empty string. The
                        // text takes the remaining width and is cut with an ellipsis after three
                        // lines.
                        Text(
                            text = item.title ?: item.fullAddress ?: "",
                            modifier = Modifier.weight(1f),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 3,
                            style = getStyleText(TextSize.TextSizeP(16.sp)),
                        )
                        Icon(
                            painter = painterResource(DrawableIds.addressItemIcon),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(start = addressSpacer.dp)
                                .padding(8.dp)
                                .size(16.dp),
                            tint = mainTextColor(),
                        )
                    }
                }
            }
        }
        // Loading adds no rows here because the indicator is drawn above the LazyColumn.
        AddressListState.Loading -> { }
        is AddressListState.Error -> {
            // Error shows one fixed text row, whatever error it carries.
            item {
                Text(
                    text = "Error",
                    style = getStyleText(TextSize.TextSizeP(16.sp)).copy(
                        color = mainTextColor()
                    )
                )
            }
        }
        else -> { }
    }
}

/**
 * Reading .value inside composition subscribes the caller to changes in the state.
 */
private fun unwrapAddressState(state: State<AddressListState?>): AddressListState? = state.value

/**
 * Reads the current region name, which is null before the first emission.
 */
private fun unwrapRegionName(regionName: State<String?>): String? = regionName.value
