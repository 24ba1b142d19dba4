/*
 * Holds composable lambdas as fields of one object, so each is built once and the same instance is
 * reused wherever it is passed. Three are LazyItemScope items for the address list: a default
 * error cell, an empty-list view and a header text. One is a RowScope icon. The four previews each
 * call renderAddressList with a different AddressListState, passing the same text and four no-op
 * lambdas, so only the state differs between them.
 */
package ru.renrevo.app.ui.delivery.myaddresslist.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.res.DrawableIds
import app.res.MainResourceIds
import ru.renrevo.app.ui.delivery.myaddresslist.AddressListState
import ru.renrevo.common.ui.basecompose.func.ErrorViewCellDefault
import ru.renrevo.common.ui.basecompose.func.ErrorViewRender
import ru.renrevo.common.ui.core.TextSize
import ru.renrevo.common.ui.core.getStyleText
import ru.renrevo.common.ui.core.white
import ru.renrevo.core.model.error.UnknownFailure
import ru.renrevo.core.model.user.UserAddress

// Composable lambdas shared by the address list screen and its previews.
object ComposableSingletons {

    /**
     * Must run inside a Row, because align(CenterVertically) comes from RowScope. The 8 dp end
     * padding leaves a gap after the 14 dp icon, and the null contentDescription leaves it without
     * an accessibility label.
     */
    val iconLambda: @Composable RowScope.() -> Unit = {
        Icon(
            modifier = Modifier
                .align(alignment = Alignment.CenterVertically)
                .padding(end = 8.dp)
                .size(14.dp),
            painter = painterResource(id = DrawableIds.actionButtonIcon),
            contentDescription = null,
            tint = white,
        )
    }

    /**
     * Passes nothing in, so everything the cell shows comes from ErrorViewCellDefault's own
     * defaults.
     */
    val errorViewLambda: @Composable LazyItemScope.() -> Unit = {
        ErrorViewCellDefault()
    }

    /**
     * Despite the name, this draws the empty-list view: the icon, title and description are
     * resolved from resources during composition, so they follow the current configuration.
     */
    val errorTitleLambda: @Composable LazyItemScope.() -> Unit = {
        ErrorViewRender(
            Modifier,
            DrawableIds.emptyAddressListIcon,
            stringResource(id = MainResourceIds.emptyAddressListTitle),
            stringResource(id = MainResourceIds.emptyAddressListDescription),
        )
    }

    /**
     * The 16 dp top and 8 dp bottom padding separate this header from the items around it in the
     * list.
     */
    val hintTextLambda: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(id = MainResourceIds.addressListHeader),
            modifier = Modifier
                .padding(top = 16.dp, bottom = 8.dp),
            style = getStyleText(
                TextSize.TextSizeR(16.sp),
            )
        )
    }

    /**
     * Success is called with no arguments, so this preview shows whatever its default value
     * produces.
     */
    val addressListPreview: @Composable () -> Unit = {
        renderAddressList(
            AddressListState.Success(),
            "Москва и область",
            {},
            {},
            {},
            {},
        )
    }

    /**
     * Shows the error branch without having to build a specific failure.
     */
    val failurePreview: @Composable () -> Unit = {
        renderAddressList(
            AddressListState.Error(UnknownFailure),
            "Москва и область",
            {},
            {},
            {},
            {},
        )
    }

    val loadingPreview: @Composable () -> Unit = {
        renderAddressList(
            AddressListState.Loading,
            "Москва и область",
            {},
            {},
            {},
            {},
        )
    }

    /**
     * Only the contents of the Success list differ from the other previews.
     */
    val addressesPreview: @Composable () -> Unit = {
        renderAddressList(
            AddressListState.Success(
                buildList(6) {
                    // Five entries carry a comment and the last has title = null, so the preview
                    // shows both the filled and the absent comment layout. buildList(6) is sized
                    // for exactly these six entries.
                    repeat(5) {
                        // All six entries use addrId 0 and coordinates 0.0, 0.0.
                        add(
                            UserAddress(
                                addrId = 0,
                                fullAddress = "dfghdghdfghdfghdfghdfghdfgh",
                                lat = 0.0,
                                lng = 0.0,
                                title = "dghdfgjdfgj",
                            )
                        )
                    }
                    // Added after the loop, so the entry without a title comes last in the list.
                    add(
                        UserAddress(
                            addrId = 0,
                            fullAddress = "dfghdghdfghdfghdfghdfghdfgh",
                            lat = 0.0,
                            lng = 0.0,
                            title = null,
                        )
                    )
                }
            ),
            "Москва и область",
            {},
            {},
            {},
            {},
        )
    }
}
